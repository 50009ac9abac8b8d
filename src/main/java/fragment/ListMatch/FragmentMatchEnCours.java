/*
 * Shows the matches stored on the device that are still in progress as swipeable cards in a
 * ListView, and lets the user referee or delete each one. loadModel reads the list from DAO_Match
 * into myMatch and wraps it in a MatchAdapter. setPlusButtonIfNoMatch then switches between that
 * list and an empty state whose "+" button opens DemandeMatch. Each card's delete buttons post a
 * DeleteHandlerAction on a Handler, which removes the match from the database and from myMatch and
 * rebuilds the adapter, so myMatch is the state shared by the adapter and both deletion paths. Two
 * boolean preferences drive one-time UI: a named preference file records that the information
 * dialog was shown, and the activity's preferences record that a card was swiped, which hides the
 * swipe hint.
 */
package fragment.ListMatch;

import activities.CustomDialog;
import activities.DemandeMatch;
import activities.GeneralFragment;
import activities.ListMatch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import bdd.DAO_Match;
import bdd.DAO_Setting;

import fenvoTec.BusForThread;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;

import fragment.askMatch.FragmentBufferNewMatch;

import general.Traitement;

import java.util.ArrayList;

/**
 * Fields such as context, box, size, the two typefaces, LIMIT_NOM_JOUEUR and SECOND_FOR_DELETE,
 * and helpers such as getGoodFormat, createInfoMatch and arbitrerMatch, are not declared or
 * imported here, so they come from GeneralFragment. onCreateView must run before onResume or
 * loadModel, because both dereference the views it looks up.
 */
public class FragmentMatchEnCours extends GeneralFragment {

    /**
     * The list currently on screen. loadModel replaces it with a fresh list from the database.
     * Both deletion paths remove an entry from it and then build a new adapter over this same
     * list, so the adapter and this field never diverge.
     */
    ArrayList<MatchBadminton> myMatch;
    ListView myList;

    /**
     * noMatchEnCours and plus are visible only when myMatch is empty. consigne is the swipe hint,
     * shown until the user first opens or closes a card.
     */
    TextView noMatchEnCours;
    TextView plus;
    TextView consigne;


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreateView, picks up matches added or removed
        // while the fragment was in the background. The cast on the next line assumes the host
        // activity is a ListMatch and would throw ClassCastException otherwise.
        loadModel();
        ((ListMatch)getActivity()).refreshTabsOfBufferEnCour();
        // Both labels are filled from string resources on each resume, after loadModel has already
        // decided whether they are visible.
        noMatchEnCours.setText(getString(R.string.no_Match_En_Cours));
		consigne.setText(getString(R.string.listmatch_consigne_arbitrate));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_en_cours, container, false);

        getArguments();
        setClassParameter();

        // These lookups must come before loadModel, which sets the adapter on myList and toggles
        // noMatchEnCours, plus and consigne; calling it first would throw NullPointerException on
        // the still-null fields.
        noMatchEnCours = (TextView) view.findViewById(R.id.noMatchEnCours);
        plus = (TextView) view.findViewById(R.id.plus);
        myList = (ListView) view.findViewById(R.id.listViewMatchEnCour);
        consigne = (TextView) view.findViewById(R.id.arbitrateConsign);

        loadModel();

        // The flag is stored right after the dialog is built, so the dialog appears on one
        // onCreateView only, and later views skip it even if the user never pressed its button.
        if(isShowCgu()){
            createBoxCgu();
            setCguShow();
        }
        return view;
    }

    public void FragmentMatchEnCours() {

    }

    public boolean isShowCgu(){
        // An absent "cgu" key defaults to false, so this method returns true until setCguShow has
        // stored true in the same named private preference file.
        boolean dejaMontre = getContext().getSharedPreferences("scorbad.prefs", Context.MODE_PRIVATE).getBoolean("cgu",false);
        return !dejaMontre;
    }

    public void setCguShow(){
        // commit writes synchronously, so the flag is already persisted when onCreateView returns,
        // and any later isShowCgu call returns false.
        getContext().getSharedPreferences("scorbad.prefs", Context.MODE_PRIVATE).edit().putBoolean("cgu",true).commit();
    }

    /**
     * Builds a one-button notice by reusing the end-of-match layout: the title and winner labels
     * carry the notice text and all five score views are GONE. The button found by id valider
     * closes the dialog. The one found by id annuler is made invisible and has an empty listener,
     * so it neither shows nor acts.
     */
    public void createBoxCgu(){
        box = new CustomDialog(getContext(),true);

        View prompts = LayoutInflater.from(getContext()).inflate(R.layout.fin_match, null);

        Button annuler = (Button) prompts.findViewById(R.id.valider);
        Button valider = (Button) prompts.findViewById(R.id.annuler);
        // INVISIBLE, unlike GONE, keeps the hidden button's space, so the remaining button stays
        // where the layout places it.
        valider.setVisibility(View.INVISIBLE);

        TextView titre = (TextView) prompts.findViewById(R.id.titre);
        TextView vainqueur = (TextView) prompts.findViewById(R.id.nomVainqueur);
        TextView set1team1 = (TextView) prompts.findViewById(R.id.scoreSet1);
        TextView set2team1 = (TextView) prompts.findViewById(R.id.scoreSet2);
        TextView set3team1 = (TextView) prompts.findViewById(R.id.scoreSet3);
        TextView set4team1 = (TextView) prompts.findViewById(R.id.scoreSet4);
        TextView set5team1 = (TextView) prompts.findViewById(R.id.scoreSet5);
        titre.setText("Nous collectons des informations tel que la batterie pour aider à la gestion des plateaux lors de livescoring.");
        vainqueur.setText("Rendez-vous sur BadNet.org pour plus d'informations et pour lire les CGU et PDC");
        set1team1.setVisibility(View.GONE);
        set2team1.setVisibility(View.GONE);
        set3team1.setVisibility(View.GONE);
        set4team1.setVisibility(View.GONE);
        set5team1.setVisibility(View.GONE);
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.dismiss();
            }
        });
        valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        box.getWindow().getAttributes();
        // Android requires window features to be requested before content is added, so
        // requestWindowFeature must precede setContentView or the call fails at runtime.
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(prompts);

        box.show();
        // The transparent background and WRAP_CONTENT size are applied after show(), to the window
        // that now exists, so the layout is drawn without the default dialog frame and sized to
        // its content.
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }


    /** Chargement de la liste des matchEnCours en memoire non persistantes dans le model
     */
    private void loadModel() {
        // The DAO is opened and closed around this single query, with DAO_Match.orderTournoiMatch
        // passed to recup_all_save. The position of each match in the returned list becomes its
        // row position and, through getItemId, its item id.
        DAO_Match dao = new DAO_Match(context);
        dao.open();
        myMatch = dao.recup_all_save(DAO_Match.orderTournoiMatch);
        dao.close();

        // A new adapter is created on each load instead of notifying the old one, so every row
        // view is generated and bound again from myMatch.
        MatchAdapter adapter = new MatchAdapter(context, myMatch);
        myList.setAdapter(adapter);

        setPlusButtonIfNoMatch();
    }

    /**
     * Chooses between two UI states from myMatch.size(). With zero matches, the list and the swipe
     * hint are hidden and the placeholder and "+" are shown. Otherwise the list is shown and the
     * hint depends on the stored swipe flag. It runs after each load and again from
     * DeleteHandlerAction when the last match is deleted.
     */
    private void setPlusButtonIfNoMatch(){
        noMatchEnCours.setTypeface(helveticaneuelight, Typeface.ITALIC);
        plus.setText("+");

        if (myMatch.size() == 0) {
			hideConsigneTextView();
            myList.setVisibility(ListView.GONE);
            noMatchEnCours.setVisibility(TextView.VISIBLE);
            plus.setVisibility(TextView.VISIBLE);
            // The listener is attached only in the empty state; when matches exist the button is
            // GONE, so a listener left from an earlier empty state cannot be tapped.
            plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ITEM_TO_GET is a static field, so the value chosen here (0 when Traitement
                    // reports a connection, 1 otherwise) stays in place for DemandeMatch and any
                    // later reader until something overwrites it.
                    if (Traitement.isInternetAvaible(getActivity()))
                        FragmentBufferNewMatch.ITEM_TO_GET = 0;
                    else
                        FragmentBufferNewMatch.ITEM_TO_GET = 1;

                    Intent intentColor = new Intent(getActivity(), DemandeMatch.class);
                    startActivity(intentColor);
                }
            });
        } else {
            myList.setVisibility(ListView.VISIBLE);
            noMatchEnCours.setVisibility(TextView.GONE);
            plus.setVisibility(TextView.GONE);

            // The hint stays visible until setSwipeActionDone stores swipedone; after that, every
            // reload hides it.
            if (isSwipeAlreadyDone())
                hideConsigneTextView();
            else
                consigne.setVisibility(TextView.VISIBLE);
        }
    }

    /**
     * Fills and shows a confirmation dialog owned by the ListMatch singleton (boxSupp), so this
     * fragment keeps no dialog reference of its own. The question names the match by number when
     * it is positive. Otherwise it names players by first name: "A/B" in singles, or "A-C/B-D" in
     * doubles, joining PlayerOne with PlayerThree and PlayerTwo with PlayerFour.
     */
    public void createBoxSupprimerMatch(final MatchBadminton matchBadToDl) {
        View prompts = LayoutInflater.from(context).inflate(R.layout.pop_up_sup_match, null);
        Button supprimer = (Button) prompts.findViewById(R.id.supprimer);
        Button annuler = (Button) prompts.findViewById(R.id.annuler);
        TextView cimetiere = (TextView) prompts.findViewById(R.id.question);
        cimetiere.setTypeface(righteousregular);
        cimetiere.setTextColor(size.grayTitlePopUp);

        // A zero or negative num_match falls through to player names; negative numbers are the
        // ones fillValues shows without a sign for hand-entered matches.
        if (matchBadToDl.getnum_match()>0)
            cimetiere.setText(getString(R.string.sentence_Delete) + matchBadToDl.getnum_match() + " ?");
        else if (Traitement.isSimple(matchBadToDl.getdiscipline()))
            cimetiere.setText(getString(R.string.sentence_Delete) + matchBadToDl.getPlayerOne().getFirstName() + "/" + matchBadToDl.getPlayerTwo().getFirstName() + " ?");
        else
            cimetiere.setText(getString(R.string.sentence_Delete) + matchBadToDl.getPlayerOne().getFirstName() + "-" + matchBadToDl.getPlayerThree().getFirstName() + "/" + matchBadToDl.getPlayerTwo().getFirstName() + "-" + matchBadToDl.getPlayerFour().getFirstName() + " ?");
        supprimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is deleted through ListMatch.deleteMatch and removed from myMatch.
                // Rebuilding the adapter over the shortened list is what takes the card off
                // screen.
                ListMatch.getInstance().deleteMatch(matchBadToDl);
                myMatch.remove(matchBadToDl);
                MatchAdapter adapter = new MatchAdapter(context, myMatch);
                myList.setAdapter(adapter);
            }
        });
        annuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and its reset both live on the same ListMatch instance, which lets
                // the next call to this method configure boxSupp again.
                ListMatch.getInstance().boxSupp.dismiss();
                ListMatch.getInstance().resetDialogBox();
            }
        });


        // dimAmount is written into the window's attribute object before show(), so the dim level
        // behind the dialog comes from ListMatch.popUpOpacity when the window is added.
        // requestWindowFeature again precedes setContentView, as Android requires.
        ListMatch.getInstance().boxSupp.getWindow().getAttributes().dimAmount = ListMatch.getInstance().popUpOpacity;
        ListMatch.getInstance().boxSupp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListMatch.getInstance().boxSupp.setContentView(prompts);
        ListMatch.getInstance().boxSupp.show();
        ListMatch.getInstance().boxSupp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ListMatch.getInstance().boxSupp.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Adapter for the swipe library. BaseSwipeAdapter asks generateView for a new card view and
     * fillValues to bind the match at a position, and getSwipeLayoutResourceId names the
     * SwipeLayout inside each card. The list is kept by reference, so getCount reflects removals
     * from myMatch; the callers here also build a new adapter after each removal.
     */
    public class MatchAdapter extends BaseSwipeAdapter {

        LayoutInflater inflater;
        ArrayList<MatchBadminton> allMatch;

        Context context;

        public MatchAdapter(Context c, ArrayList<MatchBadminton> allMatch) {
            inflater = LayoutInflater.from(c);
            this.allMatch = allMatch;
            this.context = c;
        }

        @Override
        public int getCount() {
            return allMatch.size();
        }

        @Override
        public Object getItem(int position) {
            return allMatch.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so after an earlier entry is removed, the same id refers to a
            // different match; ids are not stable across deletions.
            return position;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        @Override
        public View generateView(int position,ViewGroup parent) {
            // Inflating with a null parent means the root element's layout_ attributes are not
            // resolved against the ListView.
            return LayoutInflater.from(context).inflate(R.layout.cartouche_match, null);
        }

        @Override
        public void fillValues(int position, View convertView) {

            // matchFinal is captured by the click, touch and delete callbacks created below, so
            // each callback keeps this position's match even after the list changes.
            final MatchBadminton matchFinal = allMatch.get(position);



            ViewHolder holder;

            // Both branches make a new ViewHolder and every view is looked up again below, so the
            // holder only ever reflects the current fill. A null convertView is replaced by a card
            // inflated here.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.cartouche_match, null);

            } else {
                holder = new ViewHolder();

            }

            holder.terrainText = (TextView) convertView.findViewById(R.id.pitchText);
            holder.stadeText = (TextView) convertView.findViewById(R.id.stadeText);
            holder.serieText = (TextView) convertView.findViewById(R.id.serieText);

            holder.textNumMatch = (TextView) convertView.findViewById(R.id.match);
            holder.nom2Gauche = (TextView) convertView.findViewById(R.id.joueur3);
            holder.nom2Droite = (TextView) convertView.findViewById(R.id.joueur4);
            holder.nation2Gauche = (TextView) convertView.findViewById(R.id.natio3);
            holder.nation2Droite = (TextView) convertView.findViewById(R.id.natio4);

            holder.nom1Gauche = (TextView) convertView.findViewById(R.id.joueur1);
            holder.nom1Droite = (TextView) convertView.findViewById(R.id.joueur2);
            holder.nation1Gauche = (TextView) convertView.findViewById(R.id.natio1);
            holder.nation1Droite = (TextView) convertView.findViewById(R.id.natio2);
            holder.nomTournoi = (TextView) convertView.findViewById(R.id.nomTournoi);
            holder.textNumMatch = (TextView) convertView.findViewById(R.id.match);
            holder.numMatch = (TextView) convertView.findViewById(R.id.matchNumero);
            holder.textHeureDebut = (TextView) convertView.findViewById(R.id.debut);
            holder.heureDebut = (TextView) convertView.findViewById(R.id.debutHeure);
            holder.stade = (TextView) convertView.findViewById(R.id.stade);
            holder.serie = (TextView) convertView.findViewById(R.id.serie);
            holder.supprimer = (Button) convertView.findViewById(R.id.supprimer);// bouton
            holder.arbitrer = (Button) convertView.findViewById(R.id.arbitrer);
            holder.supprimer_2 = (Button) convertView.findViewById(R.id.supprimer_2);// bouton
            holder.arbitrer_2 = (Button) convertView.findViewById(R.id.arbitrer_2);

            holder.score1Set1 = (TextView) convertView.findViewById(R.id.score1set1);
            holder.score2Set1 = (TextView) convertView.findViewById(R.id.score2set1);
            holder.score1Set2 = (TextView) convertView.findViewById(R.id.score1set2);
            holder.score2Set2 = (TextView) convertView.findViewById(R.id.score2set2);
            holder.score1Set3 = (TextView) convertView.findViewById(R.id.score1set3);
            holder.score2Set3 = (TextView) convertView.findViewById(R.id.score2set3);
            holder.score1Set4 = (TextView) convertView.findViewById(R.id.score1set4);
            holder.score2Set4 = (TextView) convertView.findViewById(R.id.score2set4);
            holder.score1Set5 = (TextView) convertView.findViewById(R.id.score1set5);
            holder.score2Set5 = (TextView) convertView.findViewById(R.id.score2set5);

            convertView.setTag(holder);

            // A null entry in myMatch still yields a row, showing an error text instead of
            // throwing; the rest of the card is left as inflated.
            if (matchFinal == null) {
                holder.nom1Gauche.setText("App error, sorry");
                holder.nom1Droite.setText("");
            } else {
                holder.terrainText.setText(String.valueOf(matchFinal.getterrain()));

                // Singles show one player per side, so the second row of names and nationalities
                // is GONE; doubles show it. Both branches set visibility explicitly because a
                // reused card may still carry the other state.
                if (Traitement.isSimple(matchFinal.getdiscipline())) {
                    holder.nom2Gauche.setVisibility(TextView.GONE);
                    holder.nom2Droite.setVisibility(TextView.GONE);
                    holder.nation2Gauche.setVisibility(TextView.GONE);
                    holder.nation2Droite.setVisibility(TextView.GONE);
                } else {
                    holder.nom2Gauche.setVisibility(TextView.VISIBLE);
                    holder.nom2Droite.setVisibility(TextView.VISIBLE);
                    holder.nation2Gauche.setVisibility(TextView.VISIBLE);
                    holder.nation2Droite.setVisibility(TextView.VISIBLE);
                }

                holder.nom1Gauche.setTypeface(righteousregular);
                holder.nom1Droite.setTypeface(righteousregular);

                holder.nation1Gauche.setTypeface(helveticaneuelight);
                holder.nation1Droite.setTypeface(helveticaneuelight);

                // Names pass through getGoodFormat with LIMIT_NOM_JOUEUR and the TextView that
                // will show them, so the text displayed can differ from getTheName().
                holder.nom1Gauche.setText(getGoodFormat(matchFinal.getPlayerOne().getTheName(), LIMIT_NOM_JOUEUR,holder.nom1Gauche));
                holder.nom1Droite.setText(getGoodFormat(matchFinal.getPlayerTwo().getTheName(), LIMIT_NOM_JOUEUR,holder.nom1Droite));


                // A null nationality clears the label, so a reused card does not keep a
                // nationality from an earlier match.
                if (matchFinal.getNationaliteTeam1() != null)
                    holder.nation1Gauche.setText(matchFinal.getNationaliteTeam1());
                else
                    holder.nation1Gauche.setText("");

                if (matchFinal.getNationaliteTeam1() != null)
                    holder.nation1Droite.setText(matchFinal.getNationaliteTeam2());
                else
                    holder.nation1Droite.setText("");


                // Players three and four are filled only for doubles, matching the visibility
                // chosen above; in singles these views keep their old text but stay GONE.
                if (!Traitement.isSimple(matchFinal.getdiscipline())) {
                    holder.nom2Gauche.setTypeface(righteousregular);
                    holder.nom2Droite.setTypeface(righteousregular);

                    holder.nation2Gauche.setTypeface(helveticaneuelight);
                    holder.nation2Droite.setTypeface(helveticaneuelight);

                    holder.nom2Gauche.setText(getGoodFormat(matchFinal.getPlayerThree().getTheName(), LIMIT_NOM_JOUEUR,holder.nom2Gauche));
                    holder.nom2Droite.setText(getGoodFormat(matchFinal.getPlayerFour().getTheName(), LIMIT_NOM_JOUEUR,holder.nom2Droite));


                    if (matchFinal.getNationaliteTeam1() != null)
                        holder.nation2Gauche.setText(matchFinal.getNationaliteTeam3());
                    else
                        holder.nation2Gauche.setText("");

                    if (matchFinal.getNationaliteTeam1() != null)
                        holder.nation2Droite.setText(matchFinal.getNationaliteTeam4());
                    else
                        holder.nation2Droite.setText("");
                }

                holder.stadeText.setTypeface(helveticaneuelight);
                holder.serieText.setTypeface(helveticaneuelight);
                holder.stade.setTypeface(righteousregular, Typeface.BOLD);
                holder.serie.setTypeface(righteousregular, Typeface.BOLD);
                holder.textNumMatch.setTypeface(helveticaneuelight);
                holder.numMatch.setTypeface(righteousregular, Typeface.BOLD);
                holder.nomTournoi.setTypeface(helveticaneuelight, Typeface.BOLD);

                // A negative number combined with DAO_Match.idTournoiEntreALaMain marks a match
                // the user entered by hand. Stage and series show as unknown, the title shows the
                // own-match label, and the number is shown unsigned in black; for example, -3
                // reads 3.
                if (matchFinal.getnum_match()<0 && matchFinal.getnum_tournoi()==DAO_Match.idTournoiEntreALaMain){
                    holder.stade.setText(getString(R.string.inconnue));
                    holder.serie.setText(getString(R.string.inconnue));
                    holder.nomTournoi.setText(getString(R.string.own_Match));
                    holder.numMatch.setText(String.valueOf(Math.abs(matchFinal.getnum_match())));
                    holder.numMatch.setTextColor(Color.BLACK);
                } else {
                    holder.stade.setText(matchFinal.getstade());

                    holder.serie.setText(matchFinal.getserie());

                    holder.nomTournoi.setText(Traitement.getTournoiGoodFormat(matchFinal.getNomTournoi()));

                    // Tournament matches also go through Math.abs. The number is green when
                    // getCodeMatch is non-zero and red when it is zero.
                    holder.numMatch.setText(String.valueOf(Math.abs(matchFinal.getnum_match())));
                    if (matchFinal.getCodeMatch()!=0)
                        holder.numMatch.setTextColor(ContextCompat.getColor(getActivity(),R.color.green_button_refere));
                    else
                        holder.numMatch.setTextColor(Color.RED);
                }

                // When getTournoiGoodFormat changes the tournament name, the full name is kept in
                // aAfficher and announced through annoncePerso on touch. Names returned unchanged
                // get no listener. Returning false lets the touch continue to other handlers, so
                // the card still reacts to it.
                if (!Traitement.getTournoiGoodFormat(matchFinal.getNomTournoi()).equals(matchFinal.getNomTournoi())) {
                    final String aAfficher = matchFinal.getNomTournoi();
                    holder.nomTournoi.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            ListMatch.getInstance().annoncePerso(aAfficher);
                            return false;
                        }
                    });
                }

                holder.heureDebut.setTypeface(righteousregular, Typeface.BOLD);
                holder.textHeureDebut.setText(getString(R.string.start_hour));
                SpannableString content = new SpannableString(String.valueOf(matchFinal.getDate()));
                holder.heureDebut.setText(content);

                DAO_Match dao = new DAO_Match(context);

                holder.supprimer_2.setTypeface(righteousregular, Typeface.BOLD);
                holder.supprimer_2.setText(getString(R.string.supprimer_Match).toUpperCase());
                holder.supprimer.setTypeface(righteousregular, Typeface.BOLD);
                holder.supprimer.setText(getString(R.string.supprimer_Match).toUpperCase());
                // Each fill gives the card its own Handler and DeleteHandlerAction. new Handler()
                // binds to the calling thread's Looper, here the UI thread that binds adapter
                // rows, so the delayed deletion later runs on that thread and may update views.
                holder.deleteHandler = new Handler();
                holder.deleteAction = new DeleteHandlerAction(matchFinal);
                // Both listeners start null. nullListener is never assigned, so setting it on the
                // referee buttons while a delete is pending removes their click handling.
                // arbitrerListener is assigned further down.
                holder.arbitrerListener = null;
                holder.nullListener = null;

                final ViewHolder holderFinish = holder;

                // Deletion is delayed so that a second click can still cancel it
                holder.supprimer_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap posts the deletion to run after SECOND_FOR_DELETE
                        // milliseconds, switches both delete buttons to the cancel look and
                        // disables refereeing. A second tap before the delay ends removes the
                        // callback and restores the delete look and the referee listener.
                        if (!holderFinish.isHandlerDeleteLaunched) {
                            holderFinish.deleteHandler.postDelayed(holderFinish.deleteAction,SECOND_FOR_DELETE);
                            holderFinish.supprimer_2.setText(getString(R.string.annuler).toUpperCase());
                            holderFinish.isHandlerDeleteLaunched = true;
                            holderFinish.supprimer.setBackgroundResource(R.drawable.button_annuler_shadow_right);
                            holderFinish.supprimer_2.setBackgroundResource(R.drawable.button_annuler_shadow_left);
                            holderFinish.arbitrer.setOnClickListener(holderFinish.nullListener);
                            holderFinish.arbitrer_2.setOnClickListener(holderFinish.nullListener);
                        } else {
                            holderFinish.deleteHandler.removeCallbacks(holderFinish.deleteAction);
                            holderFinish.supprimer_2.setText(getString(R.string.supprimer_Match).toUpperCase());
                            holderFinish.isHandlerDeleteLaunched = false;
                            holderFinish.supprimer.setBackgroundResource(R.drawable.button_supprimer_shadow_right);
                            holderFinish.supprimer_2.setBackgroundResource(R.drawable.button_supprimer_shadow_left);
                            // arbitrerListener is read from the holder when this click happens,
                            // not when the listener is created, so it restores the referee
                            // listener that is assigned after these handlers are built.
                            holderFinish.arbitrer.setOnClickListener(holderFinish.arbitrerListener);
                            holderFinish.arbitrer_2.setOnClickListener(holderFinish.arbitrerListener);
                        }
                    }
                });

                holder.supprimer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirrors supprimer_2's handler but relabels supprimer. Both buttons share
                        // the holder's one flag, so a tap on either side cancels a deletion
                        // started from the other side.
                        if (!holderFinish.isHandlerDeleteLaunched) {
                            holderFinish.deleteHandler.postDelayed(holderFinish.deleteAction,SECOND_FOR_DELETE);
                            holderFinish.supprimer.setText(getString(R.string.annuler).toUpperCase());
                            holderFinish.isHandlerDeleteLaunched = true;
                            holderFinish.supprimer.setBackgroundResource(R.drawable.button_annuler_shadow_right);
                            holderFinish.supprimer_2.setBackgroundResource(R.drawable.button_annuler_shadow_left);
                            holderFinish.arbitrer.setOnClickListener(holderFinish.nullListener);
                            holderFinish.arbitrer_2.setOnClickListener(holderFinish.nullListener);
                        } else {
                            holderFinish.deleteHandler.removeCallbacks(holderFinish.deleteAction);
                            holderFinish.supprimer.setText(getString(R.string.supprimer_Match).toUpperCase());
                            holderFinish.isHandlerDeleteLaunched = false;
                            holderFinish.supprimer.setBackgroundResource(R.drawable.button_supprimer_shadow_right);
                            holderFinish.supprimer_2.setBackgroundResource(R.drawable.button_supprimer_shadow_left);
                            holderFinish.arbitrer.setOnClickListener(holderFinish.arbitrerListener);
                            holderFinish.arbitrer_2.setOnClickListener(holderFinish.arbitrerListener);
                        }
                    }
                });

                holder.arbitrer.setText(getString(R.string.refere).toUpperCase());
                holder.arbitrer.setTypeface(righteousregular, Typeface.BOLD);
                holder.arbitrer_2.setText(getString(R.string.refere).toUpperCase());
                holder.arbitrer_2.setTypeface(righteousregular, Typeface.BOLD);
                // Assigned through holderFinish, which is the same object as holder, so the delete
                // handlers above can restore it after a cancelled deletion. Refereeing calls
                // arbitrerMatch with true for this card's match.
                holderFinish.arbitrerListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arbitrerMatch(matchFinal,true);
                    }
                };
                holder.arbitrer.setOnClickListener(holderFinish.arbitrerListener);
                holder.arbitrer_2.setOnClickListener(holderFinish.arbitrerListener);




                holder.score1Set1.setTypeface(righteousregular);
                holder.score2Set1.setTypeface(righteousregular);
                holder.score1Set2.setTypeface(righteousregular);
                holder.score2Set2.setTypeface(righteousregular);
                holder.score1Set3.setTypeface(righteousregular);
                holder.score2Set3.setTypeface(righteousregular);
                holder.score1Set4.setTypeface(righteousregular);
                holder.score2Set4.setTypeface(righteousregular);
                holder.score1Set5.setTypeface(righteousregular);
                holder.score2Set5.setTypeface(righteousregular);

                // The counting mode is set through static MatchBadminton methods before any
                // setIsFinished call below, because those calls judge set ends under whatever mode
                // is current. DAO_Setting.ancineComptage selects passerEnSetDe21, nouveauComptage
                // selects passerEnSetDe11, and any other value applies the match's own set count,
                // points per set and winning gap. The mode is shared static state, so each bound
                // card overwrites it.
                if (matchFinal.getComptage().equals(DAO_Setting.ancineComptage))
                    MatchBadminton.passerEnSetDe21();
                else  if (matchFinal.getComptage().equals(DAO_Setting.nouveauComptage))
                    MatchBadminton.passerEnSetDe11();
                else
                    MatchBadminton.passerEnSetCustom(matchFinal.getNumberOfSetByMatch(),matchFinal.getNumberOfPointBySet(),matchFinal.getNumberOfGapToWin());



                // All ten score cells start GONE, so a reused card shows no cells from an earlier
                // binding; each branch below makes visible only the sets it fills.
                holder.score1Set1.setVisibility(View.GONE);
                holder.score2Set1.setVisibility(View.GONE);
                holder.score1Set2.setVisibility(View.GONE);
                holder.score2Set2.setVisibility(View.GONE);
                holder.score1Set3.setVisibility(View.GONE);
                holder.score2Set3.setVisibility(View.GONE);
                holder.score1Set4.setVisibility(View.GONE);
                holder.score2Set4.setVisibility(View.GONE);
                holder.score1Set5.setVisibility(View.GONE);
                holder.score2Set5.setVisibility(View.GONE);

                // gets_1() and gets_2() hold each side's points for sets 1 to 5 at indexes 0 to 4.
                // A 0-0 first set shows no scores. Otherwise the chain finds the first k for which
                // set k+1 is 0-0 while set k is unfinished (setIsFinished returns 0), and shows
                // sets 1 to k; if no branch matches, all five sets are shown.
                if (!(matchFinal.gets_1()[0] == 0 && matchFinal.gets_2()[0] == 0)) {

                    // Example: with gets_1() = {21, 8, 0, 0, 0} and gets_2() = {17, 5, 0, 0, 0},
                    // set 2 is not 0-0, so this branch is skipped. Set 3 is 0-0, so if
                    // setIsFinished returns 0 for 8-5, the next branch shows two sets, with set 1
                    // styled as won by the first side if 21-17 counts as finished.
                    if (matchFinal.gets_1()[1] == 0 && matchFinal.gets_2()[1] == 0 && Traitement.setIsFinished(matchFinal.gets_1()[0], matchFinal.gets_2()[0],matchFinal) == 0) {
                        // Only set 1 is shown, in the plain gray style, because it is still being
                        // played and has no winner.
                        holder.score1Set1.setText(String.valueOf(matchFinal.gets_1()[0]));
                        holder.score2Set1.setText(String.valueOf(matchFinal.gets_2()[0]));

                        holder.score1Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                        holder.score2Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                        holder.score1Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);
                        holder.score2Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);

                        holder.score1Set1.setVisibility(View.VISIBLE);
                        holder.score2Set1.setVisibility(View.VISIBLE);

                    } else if (matchFinal.gets_1()[2] == 0 && matchFinal.gets_2()[2] == 0 && Traitement.setIsFinished(matchFinal.gets_1()[1], matchFinal.gets_2()[1],matchFinal) == 0) {
                        holder.score1Set1.setText(String.valueOf(matchFinal.gets_1()[0]));
                        holder.score2Set1.setText(String.valueOf(matchFinal.gets_2()[0]));
                        holder.score1Set2.setText(String.valueOf(matchFinal.gets_1()[1]));
                        holder.score2Set2.setText(String.valueOf(matchFinal.gets_2()[1]));

                        // A finished earlier set gets the winner style: white text on the _21
                        // background for the higher score, and gray text on the plain border for
                        // the other. On equal scores the else branch styles the second side as the
                        // winner.
                        if (Traitement.setIsFinished(matchFinal.gets_1()[0], matchFinal.gets_2()[0],matchFinal) != 0) {
                            if (matchFinal.gets_1()[0] > matchFinal.gets_2()[0]) {
                                holder.score1Set1.setTextColor(size.white);
                                holder.score2Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score1Set1.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);
                            } else {
                                holder.score1Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);
                                holder.score1Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set1.setTextColor(size.white);
                                holder.score2Set1.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                            }
                        } else {
                            holder.score1Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                            holder.score2Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                        }

                        // The set in play is always gray, and its background is reset as well,
                        // since a reused card may carry a winner background there.
                        holder.score1Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                        holder.score2Set2.setTextColor(size.fontGrayClairCartoucheMatch);

                        holder.score1Set1.setVisibility(View.VISIBLE);
                        holder.score2Set1.setVisibility(View.VISIBLE);
                        holder.score1Set2.setVisibility(View.VISIBLE);
                        holder.score2Set2.setVisibility(View.VISIBLE);

                        holder.score1Set2.setBackgroundResource(R.drawable.fond_text_view_all_border);
                        holder.score2Set2.setBackgroundResource(R.drawable.fond_text_view_all_border);

                    } else if (matchFinal.gets_1()[3] == 0 && matchFinal.gets_2()[3] == 0 && Traitement.setIsFinished(matchFinal.gets_1()[2], matchFinal.gets_2()[2], matchFinal) == 0) {

                        // Three sets are shown: sets 1 and 2 get winner styling if finished, and
                        // set 3 is the set in play.
                        holder.score1Set1.setText(String.valueOf(matchFinal.gets_1()[0]));
                        holder.score2Set1.setText(String.valueOf(matchFinal.gets_2()[0]));
                        holder.score1Set2.setText(String.valueOf(matchFinal.gets_1()[1]));
                        holder.score2Set2.setText(String.valueOf(matchFinal.gets_2()[1]));
                        holder.score1Set3.setText(String.valueOf(matchFinal.gets_1()[2]));
                        holder.score2Set3.setText(String.valueOf(matchFinal.gets_2()[2]));
                        holder.score1Set3.setBackgroundResource(R.drawable.fond_text_view_all_border);
                        holder.score2Set3.setBackgroundResource(R.drawable.fond_text_view_all_border);

                        holder.score1Set1.setVisibility(View.VISIBLE);
                        holder.score2Set1.setVisibility(View.VISIBLE);
                        holder.score1Set2.setVisibility(View.VISIBLE);
                        holder.score2Set2.setVisibility(View.VISIBLE);
                        holder.score1Set3.setVisibility(View.VISIBLE);
                        holder.score2Set3.setVisibility(View.VISIBLE);


                        if (Traitement.setIsFinished(matchFinal.gets_1()[0], matchFinal.gets_2()[0],matchFinal) != 0) {
                            if (matchFinal.gets_1()[0] > matchFinal.gets_2()[0]) {
                                holder.score1Set1.setTextColor(size.white);
                                holder.score1Set1.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);
                            } else {
                                holder.score1Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);
                                holder.score1Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set1.setTextColor(size.white);
                                holder.score2Set1.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                            }
                        } else {
                            holder.score1Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                            holder.score2Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                        }

                        if (Traitement.setIsFinished(matchFinal.gets_1()[1], matchFinal.gets_2()[1],matchFinal) != 0) {
                            if (matchFinal.gets_1()[1] > matchFinal.gets_2()[1]) {
                                holder.score1Set2.setTextColor(size.white);
                                holder.score1Set2.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set2.setBackgroundResource(R.drawable.fond_text_view_all_border);
                            } else {
                                holder.score1Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score1Set2.setBackgroundResource(R.drawable.fond_text_view_all_border);
                                holder.score2Set2.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set2.setTextColor(size.white);
                            }
                        } else {
                            holder.score1Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                            holder.score2Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                        }

                        holder.score1Set3.setTextColor(size.fontGrayClairCartoucheMatch);
                        holder.score2Set3.setTextColor(size.fontGrayClairCartoucheMatch);

                    } else if (matchFinal.gets_1()[4] == 0 && matchFinal.gets_2()[4] == 0 && Traitement.setIsFinished(matchFinal.gets_1()[3], matchFinal.gets_2()[3],matchFinal) == 0) {

                        // Four sets are shown with the same rule: sets 1 to 3 are styled by
                        // setIsFinished and set 4 stays gray.
                        holder.score1Set1.setText(String.valueOf(matchFinal.gets_1()[0]));
                        holder.score2Set1.setText(String.valueOf(matchFinal.gets_2()[0]));
                        holder.score1Set2.setText(String.valueOf(matchFinal.gets_1()[1]));
                        holder.score2Set2.setText(String.valueOf(matchFinal.gets_2()[1]));
                        holder.score1Set3.setText(String.valueOf(matchFinal.gets_1()[2]));
                        holder.score2Set3.setText(String.valueOf(matchFinal.gets_2()[2]));
                        holder.score1Set4.setText(String.valueOf(matchFinal.gets_1()[3]));
                        holder.score2Set4.setText(String.valueOf(matchFinal.gets_2()[3]));
                        holder.score1Set4.setBackgroundResource(R.drawable.fond_text_view_all_border);
                        holder.score2Set4.setBackgroundResource(R.drawable.fond_text_view_all_border);

                        holder.score1Set1.setVisibility(View.VISIBLE);
                        holder.score2Set1.setVisibility(View.VISIBLE);
                        holder.score1Set2.setVisibility(View.VISIBLE);
                        holder.score2Set2.setVisibility(View.VISIBLE);
                        holder.score1Set3.setVisibility(View.VISIBLE);
                        holder.score2Set3.setVisibility(View.VISIBLE);
                        holder.score1Set4.setVisibility(View.VISIBLE);
                        holder.score2Set4.setVisibility(View.VISIBLE);


                        if (Traitement.setIsFinished(matchFinal.gets_1()[0], matchFinal.gets_2()[0],matchFinal) != 0) {
                            if (matchFinal.gets_1()[0] > matchFinal.gets_2()[0]) {
                                holder.score1Set1.setTextColor(size.white);
                                holder.score1Set1.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);
                            } else {
                                holder.score1Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);
                                holder.score1Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set1.setTextColor(size.white);
                                holder.score2Set1.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                            }
                        } else {
                            holder.score1Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                            holder.score2Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                        }

                        if (Traitement.setIsFinished(matchFinal.gets_1()[1], matchFinal.gets_2()[1],matchFinal) != 0) {
                            if (matchFinal.gets_1()[1] > matchFinal.gets_2()[1]) {
                                holder.score1Set2.setTextColor(size.white);
                                holder.score1Set2.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set2.setBackgroundResource(R.drawable.fond_text_view_all_border);
                            } else {
                                holder.score1Set2.setBackgroundResource(R.drawable.fond_text_view_all_border);
                                holder.score1Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set2.setTextColor(size.white);
                                holder.score2Set2.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                            }
                        } else {
                            holder.score1Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                            holder.score2Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                        }

                        if (Traitement.setIsFinished(matchFinal.gets_1()[2], matchFinal.gets_2()[2],matchFinal) != 0) {
                            if (matchFinal.gets_1()[2] > matchFinal.gets_2()[2]) {
                                holder.score1Set3.setTextColor(size.white);
                                holder.score1Set3.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set3.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set3.setBackgroundResource(R.drawable.fond_text_view_all_border);
                            } else {
                                holder.score1Set3.setBackgroundResource(R.drawable.fond_text_view_all_border);
                                holder.score1Set3.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set3.setTextColor(size.white);
                                holder.score2Set3.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                            }
                        } else {
                            holder.score1Set3.setTextColor(size.fontGrayClairCartoucheMatch);
                            holder.score2Set3.setTextColor(size.fontGrayClairCartoucheMatch);
                        }

                        holder.score1Set4.setTextColor(size.fontGrayClairCartoucheMatch);
                        holder.score2Set4.setTextColor(size.fontGrayClairCartoucheMatch);

                    } else {
                        // Fallback when no earlier branch matched, including a match where all
                        // five sets have points. All five sets are shown, and each one gets the
                        // winner style only when setIsFinished is non-zero for it.
                        holder.score1Set1.setText(String.valueOf(matchFinal.gets_1()[0]));
                        holder.score2Set1.setText(String.valueOf(matchFinal.gets_2()[0]));
                        holder.score1Set2.setText(String.valueOf(matchFinal.gets_1()[1]));
                        holder.score2Set2.setText(String.valueOf(matchFinal.gets_2()[1]));
                        holder.score1Set3.setText(String.valueOf(matchFinal.gets_1()[2]));
                        holder.score2Set3.setText(String.valueOf(matchFinal.gets_2()[2]));
                        holder.score1Set4.setText(String.valueOf(matchFinal.gets_1()[3]));
                        holder.score2Set4.setText(String.valueOf(matchFinal.gets_2()[3]));
                        holder.score1Set5.setText(String.valueOf(matchFinal.gets_1()[4]));
                        holder.score2Set5.setText(String.valueOf(matchFinal.gets_2()[4]));

                        holder.score1Set1.setVisibility(View.VISIBLE);
                        holder.score2Set1.setVisibility(View.VISIBLE);
                        holder.score1Set2.setVisibility(View.VISIBLE);
                        holder.score2Set2.setVisibility(View.VISIBLE);
                        holder.score1Set3.setVisibility(View.VISIBLE);
                        holder.score2Set3.setVisibility(View.VISIBLE);
                        holder.score1Set4.setVisibility(View.VISIBLE);
                        holder.score2Set4.setVisibility(View.VISIBLE);
                        holder.score1Set5.setVisibility(View.VISIBLE);
                        holder.score2Set5.setVisibility(View.VISIBLE);

                        holder.score1Set5.setTextColor(size.fontGrayClairCartoucheMatch);
                        holder.score1Set5.setTextColor(size.fontGrayClairCartoucheMatch);
                        if (Traitement.setIsFinished(matchFinal.gets_1()[0], matchFinal.gets_2()[0],matchFinal) != 0) {
                            if (matchFinal.gets_1()[0] > matchFinal.gets_2()[0]) {
                                holder.score1Set1.setTextColor(size.white);
                                holder.score1Set1.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);
                            } else {
                                holder.score1Set1.setBackgroundResource(R.drawable.fond_text_view_all_border);
                                holder.score1Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set1.setTextColor(size.white);
                                holder.score2Set1.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                            }
                        } else {
                            holder.score1Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                            holder.score2Set1.setTextColor(size.fontGrayClairCartoucheMatch);
                        }
                        if (Traitement.setIsFinished(matchFinal.gets_1()[1], matchFinal.gets_2()[1],matchFinal) != 0) {
                            if (matchFinal.gets_1()[1] > matchFinal.gets_2()[1]) {
                                holder.score1Set2.setTextColor(size.white);
                                holder.score1Set2.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set2.setBackgroundResource(R.drawable.fond_text_view_all_border);
                            } else {
                                holder.score1Set2.setBackgroundResource(R.drawable.fond_text_view_all_border);
                                holder.score1Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set2.setTextColor(size.white);
                                holder.score2Set2.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                            }
                        } else {
                            holder.score1Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                            holder.score2Set2.setTextColor(size.fontGrayClairCartoucheMatch);
                        }
                        if (Traitement.setIsFinished(matchFinal.gets_1()[2], matchFinal.gets_2()[2],matchFinal) != 0) {
                            if (matchFinal.gets_1()[2] > matchFinal.gets_2()[2]) {
                                holder.score1Set3.setTextColor(size.white);
                                holder.score1Set3.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set3.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set3.setBackgroundResource(R.drawable.fond_text_view_all_border);
                            } else {
                                holder.score1Set3.setBackgroundResource(R.drawable.fond_text_view_all_border);
                                holder.score1Set3.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set3.setTextColor(size.white);
                                holder.score2Set3.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                            }
                        } else {
                            holder.score1Set3.setTextColor(size.fontGrayClairCartoucheMatch);
                            holder.score2Set3.setTextColor(size.fontGrayClairCartoucheMatch);
                        }
                        if (Traitement.setIsFinished(matchFinal.gets_1()[3], matchFinal.gets_2()[3],matchFinal) != 0) {
                            if (matchFinal.gets_1()[3] > matchFinal.gets_2()[3]) {
                                holder.score1Set4.setTextColor(size.white);
                                holder.score1Set4.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set4.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set4.setBackgroundResource(R.drawable.fond_text_view_all_border);
                            } else {
                                holder.score1Set4.setBackgroundResource(R.drawable.fond_text_view_all_border);
                                holder.score1Set4.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set4.setTextColor(size.white);
                                holder.score2Set4.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                            }
                        } else {
                            holder.score1Set4.setTextColor(size.fontGrayClairCartoucheMatch);
                            holder.score2Set4.setTextColor(size.fontGrayClairCartoucheMatch);
                        }
                        if (Traitement.setIsFinished(matchFinal.gets_1()[4], matchFinal.gets_2()[4],matchFinal) != 0) {
                            if (matchFinal.gets_1()[4] > matchFinal.gets_2()[4]) {
                                holder.score1Set5.setTextColor(size.white);
                                holder.score1Set5.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                                holder.score2Set5.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set5.setBackgroundResource(R.drawable.fond_text_view_all_border);
                            } else {
                                holder.score1Set5.setBackgroundResource(R.drawable.fond_text_view_all_border);
                                holder.score1Set5.setTextColor(size.fontGrayClairCartoucheMatch);
                                holder.score2Set5.setTextColor(size.white);
                                holder.score2Set5.setBackgroundResource(R.drawable.fond_text_view_all_border_21);
                            }
                        } else {
                            holder.score1Set5.setTextColor(size.fontGrayClairCartoucheMatch);
                            holder.score2Set5.setTextColor(size.fontGrayClairCartoucheMatch);
                        }
                    }
                }

                SwipeLayout swipeLayout = (SwipeLayout)convertView.findViewById(R.id.swipe);

                // Opening or closing any card counts as having learned the swipe, so both onOpen
                // and onClose store the flag and hide the hint; the other callbacks are left
                // empty.
                swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {

                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
						setSwipeActionDone();
                    }

                    @Override
                    public void onStartClose(SwipeLayout layout) {

                    }

                    @Override
                    public void onClose(SwipeLayout layout) {
                        setSwipeActionDone();
                    }

                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                    }

                    @Override
                    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                    }
                });

                // PullOut slides the bottom panels in beside the card as it moves, rather than
                // revealing them underneath.
                swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

                // The buttons are reset to the non-cancel look on each bind, matching the new
                // holder's isHandlerDeleteLaunched of false.
                holder.arbitrer.setBackgroundResource(R.drawable.button_arbitrer_shadow_right);
                holder.supprimer.setBackgroundResource(R.drawable.button_supprimer_shadow_right);

                holder.arbitrer_2.setBackgroundResource(R.drawable.button_arbitrer_shadow_left);
                holder.supprimer_2.setBackgroundResource(R.drawable.button_supprimer_shadow_left);

                // Each drag edge has its own bottom view, so the card can be swiped either way to
                // reveal a panel.
                swipeLayout.addDrag(SwipeLayout.DragEdge.Left,convertView.findViewById(R.id.bottom_wrapper));

                swipeLayout.addDrag(SwipeLayout.DragEdge.Right, convertView.findViewById(R.id.bottom_wrapper_2));

                swipeLayout.setOnTouchListener(new View.OnTouchListener() {

                    // The coordinates are fields of this listener instance, so each card tracks
                    // its own gesture. ACTION_DOWN sets both pairs to the same point, so a tap
                    // with no move event compares that point with itself.
                    float firstX,firstY;
                    float lastX,lastY;

                    @Override
                    public boolean onTouch(View v, final MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN : {
                                firstX = event.getX();
                                firstY = event.getY();
                                lastX = firstX;
                                lastY = firstY;
                                break;
                            }

                            case MotionEvent.ACTION_MOVE : {
                                lastX = event.getX();
                                lastY = event.getY();
                                break;
                            }

                            case MotionEvent.ACTION_UP : {
                                // A gesture counts as a tap only when it moved less than 50 pixels
                                // on both axes between ACTION_DOWN and the last ACTION_MOVE (none
                                // for a still tap). For
                                // example, a press at (100, 200) released after moving to (130,
                                // 220) opens the match info, while a drag to (180, 200) is taken
                                // as a swipe and does nothing here. Returning false leaves the
                                // event to the SwipeLayout, so swiping still works.
                                if ((Math.abs(firstX-lastX)<50) && (Math.abs(firstY-lastY)<50)) {
                                    // ITEM_TO_GET is set to 1 before createInfoMatch opens the
                                    // info, the reverse of RunnableDisplay's order.
                                    FragmentBufferMatchs.ITEM_TO_GET = 1;
                                    createInfoMatch(matchFinal,false);
                                    break;
                                } else
                                    break;
                            }
                        }
                        return false;
                    }
                });

            }
        }

        /**
         * Besides view references, holds per-card state: the delete Handler, its pending action
         * and flag, and the referee listener to restore after a cancelled delete.
         */
        private class ViewHolder   {
        TextView terrainText,stadeText,serieText,textNumMatch;
        TextView nom1Gauche,nom1Droite,nom2Gauche,nom2Droite;
        TextView nation1Gauche,nation1Droite,nation2Gauche,nation2Droite;
        TextView nomTournoi,stade,serie,numMatch;
        TextView indNumMatch,heureDebut,textHeureDebut;
        TextView score1Set1, score2Set1, score1Set2, score2Set2;
        TextView score1Set3, score2Set3, score1Set4, score2Set4;
        TextView score1Set5, score2Set5;

        Button arbitrer,supprimer;
        Button arbitrer_2,supprimer_2;

        Handler deleteHandler;
        DeleteHandlerAction deleteAction;
        /**
         * True while deleteAction is posted and not cancelled. It is not cleared when the action
         * runs, but that run rebuilds the adapter and so replaces the card.
         */
        boolean isHandlerDeleteLaunched = false;

        View.OnClickListener arbitrerListener;
        View.OnClickListener nullListener;


        ImageView codeFlag;

    }
    }

    /**
     * Opens the match info and then sets FragmentBufferMatchs.ITEM_TO_GET to the in-progress tab.
     */
    private class RunnableDisplay implements Runnable {

        MatchBadminton match;

        public RunnableDisplay(MatchBadminton matchBadminton) {
            match = matchBadminton;
        }

        @Override
        public void run() {
            createInfoMatch(match, false);
            FragmentBufferMatchs.ITEM_TO_GET = 1;
        }
    }

    /**
     * Runs after the delete delay on the card's Handler, posting a tracking message for the match
     * on the shared bus and then deleting its database row. It then removes the match from myMatch
     * and rebuilds the adapter; if that leaves no matches, it shows the empty state.
     */
    private class DeleteHandlerAction implements Runnable {

        MatchBadminton match;

        public DeleteHandlerAction(MatchBadminton matchBadminton) {
            match = matchBadminton;
        }

        @Override
        public void run() {
            JsonFactory factory = new JsonFactory();
            // The message is built and posted from the in-memory match before the row is deleted.
            BusForThread.INSTANCE.getBus().post(factory.createTrackingMessageForDelete(match));

            DAO_Match dao = new DAO_Match(context);
            dao.open();
            // The row is addressed by the pair of num_match and num_tournoi, so hand-entered
            // matches with negative numbers are deleted the same way.
            dao.supprimer_match(match.getnum_match(), match.getnum_tournoi());
            dao.close();

            myMatch.remove(match);
            MatchAdapter adapter = new MatchAdapter(context, myMatch);
            myList.setAdapter(adapter);

            // Only the empty case calls setPlusButtonIfNoMatch; when matches remain, the list
            // stays visible and the hint keeps its current state.
            if (myMatch.size() == 0)
                setPlusButtonIfNoMatch();

            // getActivity() returns null once the fragment is detached, and the posted action can
            // still run then. The NullPointerException from calling refreshTabsOfBufferEnCour on
            // null is caught, and the deletion already done stands.
            try {
                ((ListMatch) getActivity()).refreshTabsOfBufferEnCour();
            } catch (NullPointerException ex) {
                // Fragment not attached
            }
        }
    }

	private void setSwipeActionDone() {
		// Uses the activity's own preference store, not the named file that holds the dialog flag.
		// apply writes asynchronously but updates the in-memory SharedPreferences at once, so
		// isSwipeAlreadyDone on the same store sees true straight away.
		SharedPreferences.Editor prefs = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
		prefs.putBoolean("swipedone", true);
		prefs.apply();
		hideConsigneTextView();
	}

	/**
	 * GONE collapses the space the hint occupied, and VISIBLE gives it back.
	 */
	private void hideConsigneTextView() {
		consigne.setVisibility(TextView.GONE);
	}

	private boolean isSwipeAlreadyDone() {
		// An absent key defaults to false, so the hint shows whenever matches are listed until the
		// first card is opened or closed.
		return getActivity().getPreferences(Context.MODE_PRIVATE).
				getBoolean("swipedone", false);
	}
}
