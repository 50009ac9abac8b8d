/*
 * Drives a refereeing screen built on MatchPitch, reading and writing the shared `match`,
 * `actualZone`, `xClic`/`yClic` and the service indicators. Forced matches pushed on the bus are
 * stored and shown. Each name slot is redrawn from the current row of the MatchBadminton action
 * table. Before play, dragging either name tag across the court swaps the sides. Each touched
 * court zone becomes a point, a fault or a service fault, logged through BDD_STAT, and the touch
 * listeners record `xClic`/`yClic` on every event so the insert rows carry the last touched tag's
 * position.
 */
package activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bdd.DAO_Match;

import fenvoTec.BusForThread;
import fenvoTec.MatchReceived;

import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import renraTro.MatchBadminton;

import solleRio.Message;

import general.Traitement;

import objectMatch.Stats;

import reseau.CommunicationS;

public class Match_Simple extends MatchPitch{

	/**
	 * Otto subscriber that acts only on pushes flagged `isforce`, and only while
	 * `appuyeSurCommencer` is false; every other push is ignored.
	 */
	@Subscribe
	public void onMatchReceived(MatchReceived matchReceived) {

		if (matchReceived.isforce) {
			if (!appuyeSurCommencer){
				// The DAO stays open across both branches and is closed once at the end, after the
				// lookup and any replacement.
				DAO_Match dao_Match = new DAO_Match(this);
				dao_Match.open();
				
				// The payment mode is stamped before the lookup, so the match added to ListMatch
				// or shown on screen carries `DAO_Match.gold`.
				matchReceived.getMatch().setModePaiment(DAO_Match.gold);
				
				// A null lookup by match number and tournament number means the match is not
				// stored locally. It is appended to ListMatch, and it replaces the screen only if
				// `refering` was false; the flag is then set, so later unknown pushes are only
				// listed. A match already stored always replaces the current one.
				if (dao_Match.recup_match(matchReceived.getMatch().getnum_match(),
						matchReceived.getMatch().getnum_tournoi()) == null) {
					
					ListMatch.getInstance().ajouterMatch(
							matchReceived.getMatch());
					if (!refering) {
						refering = true;
						changeMatchWithNewOne(matchReceived.getMatch());
					}
					
				}else{
					changeMatchWithNewOne(matchReceived.getMatch());
				}
				dao_Match.close();
			} 
		}

	}

	/**
	 * Fills one name slot from row `getnumero_coup()` of `gett_actions()`. Column 8 is matched
	 * against team names to find which team the row names. The parity of that team's number column
	 * (0 for team one, 4 for team two) decides which court slot shows each name. Example: column 8
	 * equals `getNom_1_T_A()` and column 0 holds "7"; 7 % 2 = 1, so `Joueur_1_Terrain_Haut` gets
	 * column 2 in orange with the server background. `Joueur_2_Terrain_Bas` gets column 6 in white
	 * with the receiver background, and any other slot passed in is hidden.
	 */
	@Override
	public void afficher_joueur_volant(MatchBadminton badminton,
			TextView textViewJoueur, LinearLayout layoutJoueur,
			boolean changerBordure, ImageView carton_jaune, ImageView carton_rouge) {
		

		// Team one is recognised by either of its two names (`T_A` or `T_B`).
		if (badminton.gett_actions()[badminton.getnumero_coup()][8].equals(this.match.getNom_1_T_A()) || badminton.gett_actions()[badminton.getnumero_coup()][8].equals(this.match.getNom_1_T_B())) {
			// With `changerBordure` false, only the slot is redrawn and the two service indicators
			// keep their current backgrounds.
			if (changerBordure) {
				this.etatService1.setBackgroundResource(R.drawable.arbitrage_serveur);
				this.etatService2.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
			}
			
			// `Integer.parseInt` throws NumberFormatException if the column is not a plain
			// integer, so the row must hold a number here.
			if (Integer.parseInt(badminton.gett_actions()[badminton.getnumero_coup()][0]) % 2 == 0) {// on joue en pair !
				if (textViewJoueur.equals(this.Joueur_1_Terrain_Bas)) {
					textViewJoueur.setText(badminton.gett_actions()[badminton.getnumero_coup()][2]);
					layoutJoueur.setVisibility(View.VISIBLE);
					textViewJoueur.setTextColor(size.orange);
					layoutJoueur.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
					// The name is stored on the even side and the odd side is emptied, so after
					// this call only one of the match's two slot names holds this player.
					this.match.setnom_1_pair(badminton.gett_actions()
							[badminton.getnumero_coup()][2]);
					this.match.setnom_1_impair("");
				} else if (textViewJoueur.equals(this.Joueur_2_Terrain_Haut)) {
					textViewJoueur.setText(badminton.gett_actions()[badminton.getnumero_coup()][6]);
					layoutJoueur.setVisibility(View.VISIBLE);
					textViewJoueur.setTextColor(size.white);
					layoutJoueur.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
					this.match.setnom_2_pair(badminton.gett_actions()
							[badminton.getnumero_coup()][6]);
					this.match.setnom_2_impair("");
				} else {
					layoutJoueur.setVisibility(View.INVISIBLE);
				}
			} else {// on joue en impair !
				if (textViewJoueur.equals(this.Joueur_1_Terrain_Haut)) {
					textViewJoueur.setText(badminton.gett_actions()[badminton.getnumero_coup()][2]);
					layoutJoueur.setVisibility(View.VISIBLE);
					textViewJoueur.setTextColor(size.orange);
					layoutJoueur.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
					this.match.setnom_1_impair(badminton.gett_actions()[badminton.getnumero_coup()][2]);
					this.match.setnom_1_pair("");
				} else if (textViewJoueur.equals(this.Joueur_2_Terrain_Bas)) {
					textViewJoueur.setText(badminton.gett_actions()[badminton.getnumero_coup()][6]);
					layoutJoueur.setVisibility(View.VISIBLE);
					textViewJoueur.setTextColor(size.white);
					layoutJoueur.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
					this.match.setnom_2_impair(badminton.gett_actions()[badminton.getnumero_coup()][6]);
					this.match.setnom_2_pair("");
				} else {
					layoutJoueur.setVisibility(View.INVISIBLE);
				}
			}

		} else if (badminton.gett_actions()[badminton.getnumero_coup()][8].equals(this.match.getNom_2_T_A()) || badminton.gett_actions()[badminton.getnumero_coup()][8].equals(this.match.getNom_2_T_B())) {
			if (changerBordure) {
				this.etatService2.setBackgroundResource(R.drawable.arbitrage_serveur);
				this.etatService1.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
			}
			
			if (Integer.parseInt(badminton.gett_actions()[badminton.getnumero_coup()][4]) % 2 == 0) {// on joue en pair !
				if (textViewJoueur.equals(this.Joueur_2_Terrain_Haut)) {
					textViewJoueur.setText(badminton.gett_actions()[badminton.getnumero_coup()][6]);
					layoutJoueur.setVisibility(View.VISIBLE);
					textViewJoueur.setTextColor(size.orange);
					layoutJoueur.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
					this.match.setnom_2_pair(badminton.gett_actions()[badminton.getnumero_coup()][6]);
					this.match.setnom_2_impair("");
				} else if (textViewJoueur.equals(this.Joueur_1_Terrain_Bas)) {
					textViewJoueur.setText(badminton.gett_actions()[badminton.getnumero_coup()][2]);
					layoutJoueur.setVisibility(View.VISIBLE);
					textViewJoueur.setTextColor(size.white);
					layoutJoueur.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
					this.match.setnom_1_pair(badminton.gett_actions()[badminton.getnumero_coup()][2]);
					this.match.setnom_1_impair("");
				} else {
					layoutJoueur.setVisibility(View.INVISIBLE);
				}
			} else {// on joue en impair !
				if (textViewJoueur.equals(this.Joueur_2_Terrain_Bas)) {
					textViewJoueur.setText(badminton.gett_actions()[badminton.getnumero_coup()][6]);
					layoutJoueur.setVisibility(View.VISIBLE);
					textViewJoueur.setTextColor(size.orange);
					layoutJoueur.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
					this.match.setnom_2_impair(badminton.gett_actions()[badminton.getnumero_coup()][6]);
					this.match.setnom_2_pair("");
				} else if (textViewJoueur.equals(this.Joueur_1_Terrain_Haut)) {
					textViewJoueur.setText(badminton.gett_actions()[badminton.getnumero_coup()][2]);
					layoutJoueur.setVisibility(View.VISIBLE);
					textViewJoueur.setTextColor(size.white);
					layoutJoueur.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
					this.match.setnom_1_impair(badminton.gett_actions()[badminton.getnumero_coup()][2]);
					this.match.setnom_1_pair("");
				} else {
					layoutJoueur.setVisibility(View.INVISIBLE);
				}
			}
		} else {	
			if (textViewJoueur.equals(this.Joueur_1_Terrain_Bas)) {
				textViewJoueur.setText(badminton.gett_actions()[badminton.getnumero_coup()][2]);
				layoutJoueur.setVisibility(View.VISIBLE);
				textViewJoueur.setTextColor(size.white);
				layoutJoueur.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
			} else if (textViewJoueur.equals(this.Joueur_2_Terrain_Haut)) {
				textViewJoueur.setText(badminton.gett_actions()[badminton.getnumero_coup()][6]);
				layoutJoueur.setVisibility(View.VISIBLE);
				textViewJoueur.setTextColor(size.white);
				layoutJoueur.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
				System.out.println(textViewJoueur.getText().toString() +" visible pas serveur ");
			} else {
				layoutJoueur.setVisibility(View.INVISIBLE);
			}
		}
		// Card icons are looked up by the slot's current text, so they must be set after the text
		// above; a hidden slot keeps its previous text and is checked with it.
		if (match.getCartonRougeFromName(textViewJoueur.getText().toString())) {
			carton_rouge.setVisibility(View.VISIBLE);
		}else{
			carton_rouge.setVisibility(View.GONE);
		}
		
		if (match.getCartonJauneFromName(textViewJoueur.getText().toString())) {
			carton_jaune.setVisibility(View.VISIBLE);
		}else{
			carton_jaune.setVisibility(View.GONE);
		}
				
		
	}

	/**
	 * Sets the server by hand from the tapped slot. `serveur`/`receveur` are taken from the `T_A`
	 * names, the tags and indicators are recoloured, and a server-change message is always posted,
	 * even when the tapped view is neither slot and only the colours changed.
	 */
	@Override
	public void choisir_serveur(TextView J_Serveur) {
		Joueur_1_Terrain_Bas.setTextColor(size.white);
		Joueur_2_Terrain_Haut.setTextColor(size.white);
		J_Serveur.setTextColor(size.orange);

		if (J_Serveur == this.Joueur_1_Terrain_Bas) {
			this.match.setServeur(match.getNom_1_T_A());
			this.match.setReceveur(match.getNom_2_T_A());
			this.nom1bas
					.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
			this.nom2haut
					.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
			// `etatService1` belongs to whoever is `joueurReferenceGauche`, so it lights up only
			// when the new server is that player; the drag handlers reset that reference after a
			// swap.
			if (this.match.getServeur().equals(this.joueurReferenceGauche)) {
				this.etatService1.setBackgroundResource(R.drawable.arbitrage_serveur);
				this.etatService2.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
			} else {
				this.etatService2.setBackgroundResource(R.drawable.arbitrage_serveur);
				this.etatService1.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
			}
		} else if (J_Serveur == this.Joueur_2_Terrain_Haut) {
			this.match.setServeur(match.getNom_2_T_A());
			this.match.setReceveur(match.getNom_1_T_A());
			this.nom2haut
					.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
			this.nom1bas
					.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
			if (this.match.getServeur().equals(this.joueurReferenceGauche)) {
				this.etatService1.setBackgroundResource(R.drawable.arbitrage_serveur);
				this.etatService2.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
			} else {
				this.etatService2.setBackgroundResource(R.drawable.arbitrage_serveur);
				this.etatService1.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
			}
		}

		// The message carries the whole match and its `getSendOrNot()` flag, and it is handed to
		// the shared BusForThread bus for delivery.
		Message ChangementService = nullJsonFactory.createMessage(match,
				CommunicationS.changementServeur, match.getSendOrNot());

		BusForThread.INSTANCE.getBus().post(ChangementService);
	}

	/**
	 * Builds the two drag listeners as mirror images. The top tag triggers a swap when dropped
	 * with its centre in the left half of the court, and the bottom tag when dropped in the right
	 * half. In either case both tags snap back to their home slots and only their texts change.
	 */
	@Override
	public void Constructor() {
		ListenJoueur2TerrainHaut = new View.OnTouchListener() {// Joueur du haut

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				// `xClic`/`yClic` are the touched tag's offset from the court's top-left, taken on
				// every event even during play; e.g. a tag at screen x 420 over a court at x 100
				// gives `xClic` 320.
				int[] position_terrain = new int[2];
				bgTerrain.getLocationInWindow(position_terrain);
				int[] position_joueur_move = new int[2];

				int[] position_joueur = new int[2];
				view.getLocationOnScreen(position_joueur);
				xClic = position_joueur[0] - position_terrain[0];
				yClic = position_joueur[1] - position_terrain[1];

				// The tap detector sees every event first; dragging happens only while the match
				// is not running and `FIN` is false.
				detect_tap.onTouchEvent(event);
				text_view_appuye = Joueur_2_Terrain_Haut;
				if (!match.getMatch_En_Cours() && !FIN) {
					vue_actuelle = Joueur_2_Terrain_Haut;

					// Raw screen coordinates are used, so the finger position does not shift as
					// the dragged view itself moves.
					final int X = (int) event.getRawX();
					final int Y = (int) event.getRawY();
					
					float largeur_terrain = bgTerrain.getWidth();
					float hauteur_terrain = bgTerrain.getHeight();
					int action = event.getAction();
					switch (action & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
								.getLayoutParams();
						// The finger-to-margin offset is kept for MOVE, which sets margin = finger
						// − offset so the tag does not jump. Example: finger at 500 with margin
						// 450 gives an offset of 50; moving the finger to 600 puts the margin at
						// 550.
						_xDelta = X - lParams.leftMargin;
						_yDelta = Y - lParams.topMargin;

						break;
					case MotionEvent.ACTION_UP:
						view.getLocationOnScreen(position_joueur_move);

						// The test uses the tag's horizontal centre. With the court at x 100 and
						// width 800, the centre must fall strictly between 100 and 500 to count as
						// dropped in the left half.
						if (position_joueur_move[0] + view.getWidth() / 2 > position_terrain[0]
								&& position_joueur_move[0] + view.getWidth() / 2 < position_terrain[0]
										+ largeur_terrain / 2) {

							// After the match swaps its sides, the reference names, header names,
							// slot texts, service indicators and server highlight are all re-read
							// from the match, so the screen matches the new order.
							match.Inverser_Joueur();
							joueurReferenceGauche = match.getNom_1_T_A();
							joueurReferenceDroite = match.getNom_2_T_A();
							nomJoueur1A.setText(Traitement.getGoodFormatMatchNew(match
									.getPlayerOne().getFirstName(),match
									.getPlayerOne().getFamilyName()));
							nomJoueur2A.setText(Traitement.getGoodFormatMatchNew(match
									.getPlayerTwo().getFirstName(),match
									.getPlayerTwo().getFamilyName()));
							Joueur_1_Terrain_Bas.setText(match.getNom_1_T_A());
							Joueur_2_Terrain_Haut.setText(match.getNom_2_T_A());
							if (match.getServeur().equals(joueurReferenceGauche)) {
								etatService1
										.setBackgroundResource(R.drawable.arbitrage_serveur);
								etatService2
										.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
							} else {
								etatService2
										.setBackgroundResource(R.drawable.arbitrage_serveur);
								etatService1
										.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
							}

							if (Joueur_1_Terrain_Bas.getText().toString()
									.equals(match.getServeur())) {
								nom1bas.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
								nom2haut.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
								Joueur_1_Terrain_Bas.setTextColor(size.orange);
								Joueur_2_Terrain_Haut.setTextColor(size.white);
							} else {
								nom1bas.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
								nom2haut.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
								Joueur_1_Terrain_Bas.setTextColor(size.white);
								Joueur_2_Terrain_Haut.setTextColor(size.orange);
							}
						}

						// Whether or not a swap happened, the top tag returns to (`pos_j_d`,
						// `pos_j_h`) and the bottom tag to (`pos_j_g`, `pos_j_b`), because the
						// swap exchanges texts, not views.
						lParams = (RelativeLayout.LayoutParams) view
								.getLayoutParams();
						lParams.leftMargin = pos_j_d;
						lParams.topMargin = pos_j_h;
						view.setLayoutParams(lParams);// Joueur du haut

						lParams = (RelativeLayout.LayoutParams) nom1bas
								.getLayoutParams();
						lParams.leftMargin = pos_j_g;
						lParams.topMargin = pos_j_b;
						nom1bas.setLayoutParams(lParams);// Joueur du bas
						break;
					case MotionEvent.ACTION_MOVE:

						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
								.getLayoutParams();
						layoutParams.leftMargin = X - _xDelta;
						layoutParams.topMargin = Y - _yDelta;

						view.setLayoutParams(layoutParams);

						view.getLocationOnScreen(position_joueur_move);

						// Once the dragged tag's centre crosses into the left half, the bottom tag
						// is previewed in the top slot; otherwise it is put back in its own slot.
						if (position_joueur_move[0] + view.getWidth() / 2 > position_terrain[0]
								&& position_joueur_move[0] + view.getWidth() / 2 < position_terrain[0]
										+ largeur_terrain / 2) {

							lParams = (RelativeLayout.LayoutParams) nom1bas
									.getLayoutParams();
							lParams.leftMargin = pos_j_d;
							lParams.topMargin = pos_j_h;
							nom1bas.setLayoutParams(lParams);

						} else {

							lParams = (RelativeLayout.LayoutParams) nom1bas
									.getLayoutParams();
							lParams.leftMargin = pos_j_g;
							lParams.topMargin = pos_j_b;
							nom1bas.setLayoutParams(lParams);
						}
					}
				}
				// Returning true keeps this view receiving the gesture's MOVE and UP events, even
				// when dragging is disabled.
				return true;
			}
		};

		
		// Mirror of the top listener; here the swap zone is the right half. With the court at x
		// 100 and width 800, the centre must lie between 500 and 900.
		ListenJoueur1TerrainBas = new View.OnTouchListener() {// Joueur du bas

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				int[] position_terrain = new int[2];
				bgTerrain.getLocationInWindow(position_terrain);

				int[] position_joueur = new int[2];
				view.getLocationOnScreen(position_joueur);
				xClic = position_joueur[0] - position_terrain[0];
				yClic = position_joueur[1] - position_terrain[1];

				detect_tap.onTouchEvent(event);
				text_view_appuye = Joueur_1_Terrain_Bas;

				if (!match.getMatch_En_Cours() && !FIN) {
					vue_actuelle = Joueur_1_Terrain_Bas;

					final int X = (int) event.getRawX();
					final int Y = (int) event.getRawY();
					
					float largeur_terrain = bgTerrain.getWidth();
					float hauteur_terrain = bgTerrain.getHeight();

					int[] position_joueur_move = new int[2];
					int action = event.getAction();
					switch (action & MotionEvent.ACTION_MASK) {
					
					
					case MotionEvent.ACTION_DOWN:
						RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
								.getLayoutParams();
						_xDelta = X - lParams.leftMargin;
						_yDelta = Y - lParams.topMargin;

						break;
					case MotionEvent.ACTION_UP:
						view.getLocationOnScreen(position_joueur_move);

						if (position_joueur_move[0] + view.getWidth() / 2 > position_terrain[0]
								+ largeur_terrain / 2
								&& position_joueur_move[0] + view.getWidth() / 2 < position_terrain[0]
										+ largeur_terrain) {

							match.Inverser_Joueur();
							joueurReferenceGauche = match.getNom_1_T_A();
							joueurReferenceDroite = match.getNom_2_T_A();
							nomJoueur1A.setText(Traitement.getGoodFormatMatchNew(match
									.getPlayerOne().getFirstName(),match
									.getPlayerOne().getFamilyName()));
							nomJoueur2A.setText(Traitement.getGoodFormatMatchNew(match
									.getPlayerTwo().getFirstName(),match
									.getPlayerTwo().getFamilyName()));
							Joueur_1_Terrain_Bas.setText(match.getNom_1_T_A());
							Joueur_2_Terrain_Haut.setText(match.getNom_2_T_A());
							if (match.getServeur().equals(joueurReferenceGauche)) {
								etatService1
										.setBackgroundResource(R.drawable.arbitrage_serveur);
								etatService2
										.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
							} else {
								etatService2
										.setBackgroundResource(R.drawable.arbitrage_serveur);
								etatService1
										.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
							}

							if (Joueur_1_Terrain_Bas.getText().toString()
									.equals(match.getServeur())) {
								nom1bas.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
								nom2haut.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
								Joueur_1_Terrain_Bas.setTextColor(size.orange);
								Joueur_2_Terrain_Haut.setTextColor(size.white);
							} else {
								nom1bas.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
								nom2haut.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
								Joueur_1_Terrain_Bas.setTextColor(size.white);
								Joueur_2_Terrain_Haut.setTextColor(size.orange);
							}
						}

						// The bottom tag is restored to its own slot and the top tag to
						// (`pos_j_d`, `pos_j_h`), since the texts carry the swap.
						lParams = (RelativeLayout.LayoutParams) view
								.getLayoutParams();
						lParams.leftMargin = pos_j_g;
						lParams.topMargin = pos_j_b;
						view.setLayoutParams(lParams);// Joueur du bas

						lParams = (RelativeLayout.LayoutParams) nom2haut
								.getLayoutParams();
						lParams.leftMargin = pos_j_d;
						lParams.topMargin = pos_j_h;
						nom2haut.setLayoutParams(lParams);// Joueur du haut
						break;
					case MotionEvent.ACTION_MOVE:

						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
								.getLayoutParams();
						layoutParams.leftMargin = X - _xDelta;
						layoutParams.topMargin = Y - _yDelta;

						view.setLayoutParams(layoutParams);

						view.getLocationOnScreen(position_joueur_move);

						// While the bottom tag is in the right half, the top tag is previewed in
						// the bottom slot; leaving the zone returns it to the top slot.
						if (position_joueur_move[0] + view.getWidth() / 2 > position_terrain[0]
								+ largeur_terrain / 2
								&& position_joueur_move[0] + view.getWidth() / 2 < position_terrain[0]
										+ largeur_terrain) {

							lParams = (RelativeLayout.LayoutParams) nom2haut
									.getLayoutParams();
							lParams.leftMargin = pos_j_g;
							lParams.topMargin = pos_j_b;
							nom2haut.setLayoutParams(lParams);

						} else {

							lParams = (RelativeLayout.LayoutParams) nom2haut
									.getLayoutParams();
							lParams.leftMargin = pos_j_d;
							lParams.topMargin = pos_j_h;
							nom2haut.setLayoutParams(lParams);
						}
					}
				}
				return true;
			}
		};
	}

	/**
	 * Turns the last touched zone into a score event, and vibrates at the end on every path.
	 */
	@Override
	public void attributePoints(boolean fauteService) {
		// Zones count only when `fauteService` is false, and the result then depends on `mode`.
		// Any other mode than the two tested changes nothing.
		if (!fauteService) {// On regarde si c'etait bien une faute de service
			// Statistics mode: each zone group calls its own Tombe_* method and logs one shot with
			// the touch offset. Left-side zones are logged under player two's license and
			// right-side zones under player one's; BDD_STAT is opened and closed around each
			// single insert.
			if (this.mode.equals(MatchBadminton.statArbitrage)){
				if ((this.actualZone == zoneCouloirFondGauche)
						|| (this.actualZone == zoneCouloirCentreGauche)
						|| (this.actualZone == zoneCouloirRiviereGauche)) {// faute sur latéral gauche
	
					Tombe_Couloir_1(match);
					BDD_STAT.open();
					BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
							Stats.getFauteDirecte(), match.getPlayerTwo().getLicense());
					BDD_STAT.close();
	
				} else if ((this.actualZone == zoneCouloirFondDroite)
						|| (this.actualZone == zoneCouloirCentreDroite)
						|| (this.actualZone == zoneCouloirRiviereDroite)) {
	
					Tombe_Couloir_2(match);
					BDD_STAT.open();
					BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
							Stats.getFauteDirecte(), match.getPlayerOne().getLicense());
					BDD_STAT.close();
	
				} else if ((this.actualZone == zoneCentreFondGauche)
						|| (this.actualZone == zoneCentreMilieuGauche)
						|| (this.actualZone == zoneCentreRiviereGauche)) {
					// Left centre zones also choose the stat by depth: `Fond` gives `getLaube`,
					// `Milieu` gives `getSmatch` and `Riviere` gives `getAmortie`.
					Tombe_Centre_1(match);
					
					if ( this.actualZone == zoneCentreFondGauche){
						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
								Stats.getLaube(), match.getPlayerTwo().getLicense());
						BDD_STAT.close();
					}else if( this.actualZone == zoneCentreMilieuGauche){
						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
								Stats.getSmatch(), match.getPlayerTwo().getLicense());
						BDD_STAT.close();
					}else if( this.actualZone == zoneCentreRiviereGauche){
						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
								Stats.getAmortie(), match.getPlayerTwo().getLicense());
						BDD_STAT.close();
					}
	
				} else if ((this.actualZone == zoneCentreFondDroite)
						|| (this.actualZone == zoneCentreMilieuDroite)
						|| (this.actualZone == zoneCentreRiviereDroite)) {
	
					// Right centre zones use the same depth-to-stat mapping, logged under player
					// one's license.
					Tombe_Centre_2(match);
					if ( this.actualZone == zoneCentreFondDroite){
						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
								Stats.getLaube(), match.getPlayerOne().getLicense());
						BDD_STAT.close();
					}else if( this.actualZone == zoneCentreMilieuDroite){
						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
								Stats.getSmatch(), match.getPlayerOne().getLicense());
						BDD_STAT.close();
					}else if( this.actualZone == zoneCentreRiviereDroite){
						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
								Stats.getAmortie(), match.getPlayerOne().getLicense());
						BDD_STAT.close();
					}
					
				} else if (this.actualZone == zoneHorsTerrainGauche) {
	
					// Out-of-court zones use the Tombe_Tapis methods and log a direct fault, like
					// the side lanes.
					Tombe_Tapis_1(match);
					BDD_STAT.open();
					BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
							Stats.getFauteDirecte(), match.getPlayerTwo().getLicense());
					BDD_STAT.close();
	
				} else if (this.actualZone == zoneHorsTerrainDroite) {
	
					Tombe_Tapis_2(match);
					BDD_STAT.open();
					BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
							Stats.getFauteDirecte(), match.getPlayerOne().getLicense());
					BDD_STAT.close();
	
				} else {
					
					// A zone outside every group changes no score and is only printed.
					System.out.println("Zone select : "+this.actualZone);
				}
				
			}else if(this.mode.equals(MatchBadminton.normalArbitrage)){
				if ((this.actualZone == zoneCentreFondGauche)
						|| (this.actualZone == zoneCentreMilieuGauche)
						|| (this.actualZone == zoneCentreRiviereGauche)
						|| (this.actualZone == zoneHorsTerrainGauche)
						|| (this.actualZone == zoneCouloirFondGauche)
						|| (this.actualZone == zoneCouloirCentreGauche)
						|| (this.actualZone == zoneCouloirRiviereGauche)) {
					
					if (match.getMatch_En_Cours()) {
						match.Incrementer_Team_One();
						
						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(),
								match.getPlayerOne().getLicense());
						BDD_STAT.close();
						MAJ(match);
					}
				} 
				else if ((this.actualZone == zoneCentreFondDroite)
						|| (this.actualZone == zoneCentreMilieuDroite)
						|| (this.actualZone == zoneCentreRiviereDroite)
						|| (this.actualZone == zoneHorsTerrainDroite)
						|| (this.actualZone == zoneCouloirFondDroite)
						|| (this.actualZone == zoneCouloirCentreDroite)
						|| (this.actualZone == zoneCouloirRiviereDroite)) {
					
					if (match.getMatch_En_Cours()) {
						match.Incrementer_Team_Two();
	
						BDD_STAT.open();
						BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(),
								match.getPlayerTwo().getLicense());
						BDD_STAT.close();
						MAJ(match);
						
					}
				}
			}
		} else {
	
			// Service fault: the server is matched against each team's `T_A` name, and the fault
			// goes to that team under its player's license with the touch offset; an unmatched
			// server is only printed.
			if (this.match.getServeur().equals(this.match.getNom_1_T_A())) {// faute de service de l'équipe 1
	
				Faute_Service_1(match);
				BDD_STAT.open();
				BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
						Stats.getFauteService(), match.getPlayerOne().getLicense());
				BDD_STAT.close();
	
			} else if (this.match.getServeur().equals(this.match.getNom_2_T_A())) {
	
				Faute_Service_2(match);
				BDD_STAT.open();
				BDD_STAT.ajouter_coup(match, this.xClic, this.yClic,
						Stats.getFauteService(), match.getPlayerTwo().getLicense());
				BDD_STAT.close();
	
			} else {
	
				System.out.println(this.match.getServeur()
						+ " est censé étre sur le terrain mais pas trouvé");
			}
		}
		vibre();
	}

}
