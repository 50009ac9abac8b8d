/*
 * Referees a badminton doubles match, using the match object and views inherited from MatchPitch.
 * Constructor builds four slots for the player cards and their drag listeners. A drop into another
 * quarter changes places in the match model, freely before the start and only between teammates
 * during play. updateName then redraws names, server colours and card icons and posts a
 * server-change message, and repositionnerLayout snaps the cards home. afficher_joueur_volant
 * redraws one card from a row of the match's action table, and attributePoints turns a chosen zone
 * or service fault into score and stat calls. Constructor must run before any drag or
 * repositionnerLayout.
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

import objectMatch.Stats;

import reseau.CommunicationS;

/**
 * Activity d'arbitrage d'un match de double.
 */
public class Match_Double extends MatchPitch{
    //Gestions des layout graphique des joueurs positionnes sur le terrain
    RelativeLayout.LayoutParams params1bas, params1haut, params2bas, params2haut;

    /**
     * Methode appellee pour recevoir un match
     * @param event
     */
    @Subscribe
    public void onMatchReceived(MatchReceived event){
        // Only forced events are handled, and only while appuyeSurCommencer is false. Any other
        // event is dropped without touching the list or the screen.
        if(event.isforce && !appuyeSurCommencer){
            // The DAO is opened here and closed after both branches of the lookup below, so each
            // lookup runs between open and close.
            DAO_Match daomatch=new DAO_Match(this);
            daomatch.open();
            // The payment mode is set on the incoming match before it is looked up or added, so
            // the list and the screen both see DAO_Match.gold.
            event.getMatch().setModePaiment(DAO_Match.gold);
            // A null lookup by match number and tournament number means the match is not stored
            // locally. It is then appended to the ListMatch singleton, and it replaces the shown
            // match only if refering was still false.
            if(daomatch.recup_match(event.getMatch().getnum_match(),event.getMatch().getnum_tournoi())==null){
                ListMatch.getInstance().ajouterMatch(event.getMatch());
                // refering is set before the switch, so a second unknown match arriving later is
                // only listed, not shown.
                if(!refering){
                    refering=true;
                    changeMatchWithNewOne(event.getMatch());
                }
            }else{
                // A match the DAO already knows always replaces the one on screen, whatever
                // refering says.
                changeMatchWithNewOne(event.getMatch());
            }
            // Closing after the if/else releases the connection opened above on both branches.
            daomatch.close();
        }
    }

    /**
     * Methode appellee pour afficher le nom du joueur au volant
     * @param m le match en cours
     * @param refere le textview contenant le nom du joueur
     * @param carto le layout contenant la vue du joueur
     * @param equipeun faut-il mettre a jour l'indicateur de service
     * @param yellow 	la vue du carton jaune
     * @param red la vue du carton rouge
     */
    @Override
    public void afficher_joueur_volant(MatchBadminton m, TextView refere, LinearLayout carto, boolean equipeun, ImageView yellow, ImageView red) {
        // The card is made visible before any branch runs. A call whose view matches none of the
        // four card fields still leaves it visible.
        carto.setVisibility(View.VISIBLE);

        // Column 8 of the row at index getnumero_coup() holds the serving player's name. A match
        // with getNom_1_T_A() or getNom_1_T_B() jumps to the team-one branch at the end; otherwise
        // the team-two test below runs. Every later read uses the same row, so getnumero_coup()
        // must stay a valid row index for the whole call.
        if(!m.gett_actions()[m.getnumero_coup()][8].equals(match.getNom_1_T_A()) &&
                !m.gett_actions()[m.getnumero_coup()][8].equals(match.getNom_1_T_B())){

            // The server is not in team one here. If it is not in team two either, no card gets
            // the server style and every card is drawn as a receiver, with its name taken from the
            // row.
            if(!m.gett_actions()[m.getnumero_coup()][8].equals(match.getNom_2_T_A())&&
                    !m.gett_actions()[m.getnumero_coup()][8].equals(match.getNom_2_T_B())){
                // refere is compared with the four card fields through equals, and TextView keeps
                // Object's identity equality, so the passed view must be one of those fields for
                // any text to be set. Columns 2, 3, 6 and 7 feed Joueur_1_Terrain_Bas,
                // Joueur_1_Terrain_Haut, Joueur_2_Terrain_Haut and Joueur_2_Terrain_Bas.
                if(refere.equals(Joueur_1_Terrain_Bas)){
                    refere.setText(m.gett_actions()[m.getnumero_coup()][2]);
                    refere.setTextColor(size.white);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                }
                else if(refere.equals(Joueur_2_Terrain_Haut)){
                    refere.setText(m.gett_actions()[m.getnumero_coup()][6]);
                    refere.setTextColor(size.white);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                }
                else if(refere.equals(Joueur_1_Terrain_Haut)){
                    refere.setText(m.gett_actions()[m.getnumero_coup()][3]);
                    refere.setTextColor(size.white);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                }
                else if(refere.equals(Joueur_2_Terrain_Bas)){
                    refere.setText(m.gett_actions()[m.getnumero_coup()][7]);
                    refere.setTextColor(size.white);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                }
            }else{
                // Team two is serving. The service indicators switch only when equipeun is true,
                // so calls made for the other cards leave them as they are.
                if(equipeun){
                    etatService2.setBackgroundResource(R.drawable.arbitrage_serveur);
                    etatService1.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
                }
                // The parity of column 4, parsed as an int, chooses the serving team-two card.
                // Even puts the orange server style on Joueur_2_Terrain_Haut (column 6), odd puts
                // it on Joueur_2_Terrain_Bas (column 7). Example: "4" gives 4 % 2 == 0, so the top
                // card serves. A value that is not a decimal integer makes Integer.parseInt throw
                // NumberFormatException.
                if(Integer.parseInt(m.gett_actions()[m.getnumero_coup()][4])%2==0){
                    // Even case: only Joueur_2_Terrain_Haut gets orange text and the server
                    // background. The other three cards get white and the receiver background.
                    if(refere.equals(Joueur_1_Terrain_Bas)){

                        refere.setText(m.gett_actions()[m.getnumero_coup()][2]);
                        refere.setTextColor(size.white);
                        carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                    }
                    else if(refere.equals(Joueur_2_Terrain_Haut)){
                        refere.setText(m.gett_actions()[m.getnumero_coup()][6]);
                        refere.setTextColor(size.orange);
                        carto.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
                    }
                    else if(refere.equals(Joueur_1_Terrain_Haut)){

                        refere.setText(m.gett_actions()[m.getnumero_coup()][3]);
                        refere.setTextColor(size.white);
                        carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                    }
                    else if(refere.equals(Joueur_2_Terrain_Bas)){
                        refere.setText(m.gett_actions()[m.getnumero_coup()][7]);
                        refere.setTextColor(size.white);
                        carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                    }
                }else{
                    // Odd case: the serving card is Joueur_2_Terrain_Bas, and the other three
                    // cards are drawn as receivers.
                    if(refere.equals(Joueur_1_Terrain_Bas)){
                        refere.setText(m.gett_actions()[m.getnumero_coup()][2]);
                        refere.setTextColor(size.white);
                        carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                    }
                    else if(refere.equals(Joueur_2_Terrain_Haut)){
                        refere.setText(m.gett_actions()[m.getnumero_coup()][6]);
                        refere.setTextColor(size.white);
                        carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                    }
                    else if(refere.equals(Joueur_1_Terrain_Haut)){
                        refere.setText(m.gett_actions()[m.getnumero_coup()][3]);
                        refere.setTextColor(size.white);
                        carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                    }
                    else if(refere.equals(Joueur_2_Terrain_Bas)){
                        refere.setText(m.gett_actions()[m.getnumero_coup()][7]);
                        refere.setTextColor(size.orange);
                        carto.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
                    }
                }
            }
        }else{
            // Team one is serving, so etatService1 becomes active and etatService2 inactive, again
            // only when equipeun asks for it.
            if(equipeun){
                etatService1.setBackgroundResource(R.drawable.arbitrage_serveur);
                etatService2.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
            }
            // Column 0 does for team one what column 4 does for team two. Even serves from
            // Joueur_1_Terrain_Bas (column 2) and odd from Joueur_1_Terrain_Haut (column 3).
            // Example: "7" gives 7 % 2 == 1, so the top team-one card turns orange.
            if(Integer.parseInt(m.gett_actions()[m.getnumero_coup()][0])%2==0){
                if(refere.equals(Joueur_1_Terrain_Bas)){
                    refere.setText(m.gett_actions()[m.getnumero_coup()][2]);
                    refere.setTextColor(size.orange);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
                }
                else if(refere.equals(Joueur_2_Terrain_Haut)){
                    refere.setText(m.gett_actions()[m.getnumero_coup()][6]);
                    refere.setTextColor(size.white);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                }
                else if(refere.equals(Joueur_1_Terrain_Haut)){
                    refere.setTextColor(size.white);
                    refere.setText(m.gett_actions()[m.getnumero_coup()][3]);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                }
                else if(refere.equals(Joueur_2_Terrain_Bas)){
                    refere.setText(m.gett_actions()[m.getnumero_coup()][7]);
                    refere.setTextColor(size.white);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                }
            }else{
                // Odd case for team one: only Joueur_1_Terrain_Haut is styled as server.
                if(refere.equals(Joueur_1_Terrain_Bas)){
                    refere.setText(m.gett_actions()[m.getnumero_coup()][2]);
                    refere.setTextColor(size.white);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                }
                else if(refere.equals(Joueur_2_Terrain_Haut)){
                    refere.setText(m.gett_actions()[m.getnumero_coup()][6]);
                    refere.setTextColor(size.white);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                }
                else if(refere.equals(Joueur_1_Terrain_Haut)){
                    refere.setTextColor(size.orange);
                    refere.setText(m.gett_actions()[m.getnumero_coup()][3]);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
                }
                else if(refere.equals(Joueur_2_Terrain_Bas)){
                    refere.setText(m.gett_actions()[m.getnumero_coup()][7]);
                    refere.setTextColor(size.white);
                    carto.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                }
            }

        }//end else
        // Whatever branch ran, the four names of this row are copied into the match through
        // setnom_1_pair, setnom_1_impair, setnom_2_pair and setnom_2_impair, from columns 2, 3, 6
        // and 7.
        match.setnom_1_pair(m.gett_actions()[m.getnumero_coup()][2]);
        match.setnom_1_impair(m.gett_actions()[m.getnumero_coup()][3]);
        match.setnom_2_pair(m.gett_actions()[m.getnumero_coup()][6]);
        match.setnom_2_impair(m.gett_actions()[m.getnumero_coup()][7]);

        // The red and yellow icons are looked up by the text now on refere, so this must stay
        // after the text is set above. A view that matched no branch keeps its old text, and its
        // icons follow that old name.
        if(match.getCartonRougeFromName(refere.getText().toString()))red.setVisibility(View.VISIBLE);
        else red.setVisibility(View.GONE);

        if(match.getCartonJauneFromName(refere.getText().toString()))yellow.setVisibility(View.VISIBLE);
        else yellow.setVisibility(View.GONE);
    }

    /**
     * Methode appellee pour savoir si le centre de la vue est dans la moitie gauche et la moitie basse du terrain
     * @param _widthRefere
     * @param _heightRefere
     * @param _x
     * @param _y
     * @return un boolean
     */
    public boolean positionIsPair1(int _widthRefere, int _heightRefere, int _x, int _y){
        // Tests whether the centre of a view, given by its top-left corner and size, lies strictly
        // inside the bottom-left quarter of bgTerrain. The centre uses integer halves, so a width
        // of 101 adds 50.
        boolean Verification = false;

        //Definition des coordonnees du terrain
        float terrainWidth = bgTerrain.getWidth();
        // The terrain size and position are read on every call, so the test follows any layout
        // change of bgTerrain.
        float terrainHeight = bgTerrain.getHeight();
        int terrainLocation[] = new int[2];
        bgTerrain.getLocationInWindow(terrainLocation);

        // Example: bgTerrain at (100, 200), sized 800 by 400, and a 100 by 60 view at (150, 450)
        // give a centre of (200, 480). 200 lies between 100 and 500 and 480 between 400 and 600,
        // so the result is true. All bounds are strict, so a centre exactly on a midline or edge
        // belongs to no quarter.
        if(_x + _widthRefere/2 > terrainLocation[0] && _x + _widthRefere/2< (terrainWidth/2 + terrainLocation[0])){
            if(_y + _heightRefere/2 < (terrainLocation[1] + terrainHeight) && (_y +_heightRefere/2)> (terrainLocation[1] + terrainHeight/2 ))
                Verification = true;
        }
        return Verification;
    }

    /**
     * Methode appellee pour savoir si le centre de la vue est dans la moitie droite et la moitie haute du terrain
     * @param _widthRefere
     * @param _heightRefere
     * @param _x
     * @param _y
     * @return un boolean
     */
    public boolean positionIsPair2(int _widthRefere, int _heightRefere, int _x, int _y){
        // Same test as positionIsPair1, but for the top-right quarter: the centre x is past the
        // middle of the width and the centre y is above the middle of the height.
        boolean Verification = false;

        float terrainWidth = bgTerrain.getWidth();
        float terrainHeight = bgTerrain.getHeight();
        int terrainLocation[] = new int[2];
        bgTerrain.getLocationInWindow(terrainLocation);

        // Example: terrain at (100, 200), sized 800 by 400, and a 100 by 60 view at (550, 250)
        // give a centre of (600, 280). 600 lies between 500 and 900 and 280 between 200 and 400,
        // so the result is true.
        if(_x + _widthRefere/2 > terrainLocation[0] + terrainWidth/2 && _x + _widthRefere/2 < (terrainLocation[0] + terrainWidth)){
            if(_y + _heightRefere/2 < (terrainLocation[1] + terrainHeight/2) && (_y +_heightRefere/2)> terrainLocation[1] )
                Verification = true;
        }
        return Verification;
    }

    /**
     * Methode appellee pour savoir si le centre de la vue est dans la moitie gauche et la moitie haute du terrain
     * @param _widthRefere
     * @param _heightRefere
     * @param _x
     * @param _y
     * @return un boolean
     */
    public boolean positionIsImpair1(int _widthRefere, int _heightRefere, int _x, int _y){
        // Top-left quarter: the centre x is in the left half and the centre y is above the middle
        // of the height, with the same strict bounds.
        boolean Verification = false;

        float terrainWidth = bgTerrain.getWidth();
        float terrainHeight = bgTerrain.getHeight();
        int terrainLocation[] = new int[2];
        bgTerrain.getLocationInWindow(terrainLocation);

        // Example: terrain at (100, 200), sized 800 by 400, and a 100 by 60 view at (150, 250)
        // give a centre of (200, 280), inside 100..500 and 200..400, so the result is true. Moved
        // to y 450, the same view matches positionIsPair1 instead.
        if(_x + _widthRefere/2 > terrainLocation[0] && _x + _widthRefere/2< (terrainWidth/2 + terrainLocation[0])){
            if(_y + _heightRefere/2 < (terrainLocation[1] + terrainHeight/2) && (_y +_heightRefere/2)> terrainLocation[1] )
                Verification = true;
        }
        return Verification;
    }
    /**
     * Methode appellee pour savoir si le centre de la vue est dans la moitie droite et la moitie basse du terrain
     * @param _widthRefere
     * @param _heightRefere
     * @param _x
     * @param _y
     * @return un boolean
     */
    public boolean positionIsImpair2(int _widthRefere, int _heightRefere, int _x, int _y){
        // Bottom-right quarter: the centre x is past the middle of the width and the centre y is
        // below the middle of the height. Together the four tests cover non-overlapping quarters,
        // so callers can chain them with else-if.
        boolean Verification = false;

        float terrainWidth = bgTerrain.getWidth();
        float terrainHeight = bgTerrain.getHeight();
        int terrainLocation[] = new int[2];
        bgTerrain.getLocationInWindow(terrainLocation);

        // Example: terrain at (100, 200), sized 800 by 400, and a 100 by 60 view at (550, 450)
        // give a centre of (600, 480), inside 500..900 and 400..600, so the result is true.
        if(_x + _widthRefere/2 > terrainLocation[0] + terrainWidth/2 && _x + _widthRefere/2 < (terrainLocation[0] + terrainWidth)){
            if(_y + _heightRefere/2 < (terrainLocation[1] + terrainHeight) && (_y +_heightRefere/2)> (terrainLocation[1]+ terrainHeight/2) )
                Verification = true;
        }
        return Verification;
    }

    /**
     * Methode appellee pour mettre a jour les noms
     * @param croisement vrai si les joueurs d'une equipe ont echange leur place
     * @param team1 numero de l'equipe dont les joueurs ont echange leur place
     * @param Match_En_Cours boolean pour savoir si le match a debute
     */
    public void updateName(boolean croisement,int team1,boolean Match_En_Cours){

        //Noms des joueurs de reference
        joueurReferenceGauche=match.getNom_1_T_A();
        // Redraws all four cards from the names held by match and recomputes server and receiver.
        // The drag listeners and choisir_serveur call it after changing the match, so it always
        // reads the match's final state. The reference names loaded here decide near the end which
        // service indicator lights up.
        joueurReferenceDroite=match.getNom_2_T_A();
        joueurReferenceGaucheDouble=match.getNom_1_T_B();
        joueurReferenceDroiteDouble=match.getNom_2_T_B();
        //Noms affiches dans les cartouches du terrain
        Joueur_1_Terrain_Haut.setText(match.getNom_1_T_B());
        // Card texts are written before any comparison below, because every server test reads the
        // names back from these views.
        Joueur_1_Terrain_Bas.setText(match.getNom_1_T_A());
        Joueur_2_Terrain_Haut.setText(match.getNom_2_T_A());
        Joueur_2_Terrain_Bas.setText(match.getNom_2_T_B());

        if (!croisement) {//sans echange de place, les cartouches suivent le serveur
            // Without crossing, service is settled on one of two diagonal cards. A server on
            // Joueur_1_Terrain_Haut moves to Joueur_1_Terrain_Bas, and a server on
            // Joueur_2_Terrain_Bas moves to Joueur_2_Terrain_Haut, each with the facing card of
            // the other team as receiver. If match.getServeur() equals no card text, server,
            // receiver and backgrounds stay as they were.
            if (Joueur_1_Terrain_Bas.getText().toString().equals(match.getServeur())) {
                nom1bas.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
                nom1haut.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                nom2bas.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                nom2haut.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                match.setReceveur(Joueur_2_Terrain_Haut.getText().toString());
            } else if (Joueur_2_Terrain_Haut.getText().toString().equals(match.getServeur())) {
                nom1bas.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                nom1haut.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                nom2bas.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                nom2haut.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
                match.setReceveur(Joueur_1_Terrain_Bas.getText().toString());
            } else if (Joueur_1_Terrain_Haut.getText().toString().equals(match.getServeur())) {
                // The server moves to the bottom card of team one, so the server background goes
                // to nom1bas, not nom1haut. In this branch only nom1bas or nom2haut ever gets that
                // background.
                nom1bas.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
                nom1haut.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                nom2bas.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                nom2haut.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                match.setServeur(Joueur_1_Terrain_Bas.getText().toString());
                match.setReceveur(Joueur_2_Terrain_Haut.getText().toString());
            } else if (Joueur_2_Terrain_Bas.getText().toString().equals(match.getServeur())) {
                nom1bas.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                nom1haut.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                nom2bas.setBackgroundResource(R.drawable.cartouche_joueur_receveur);
                nom2haut.setBackgroundResource(R.drawable.cartouche_joueur_serveur);
                // This is the mirror case for team two: service moves from the bottom card to the
                // top card.
                match.setServeur(Joueur_2_Terrain_Haut.getText().toString());
                match.setReceveur(Joueur_1_Terrain_Bas.getText().toString());
            }

            // Colours are chosen from match.getServeur() after the reassignment above, so only the
            // card now serving is orange. Example: a server first found on Joueur_1_Terrain_Haut
            // was moved to Joueur_1_Terrain_Bas above, so this first test matches and only the
            // bottom team-one card turns orange.
            if (Joueur_1_Terrain_Bas.getText().toString().equals(match.getServeur())) {
                Joueur_1_Terrain_Haut.setTextColor(size.white);
                Joueur_1_Terrain_Bas.setTextColor(size.orange);
                Joueur_2_Terrain_Haut.setTextColor(size.white);
                Joueur_2_Terrain_Bas.setTextColor(size.white);
            } else if (Joueur_2_Terrain_Haut.getText().toString().equals(match.getServeur())) {
                Joueur_1_Terrain_Haut.setTextColor(size.white);
                Joueur_1_Terrain_Bas.setTextColor(size.white);
                Joueur_2_Terrain_Haut.setTextColor(size.orange);
                Joueur_2_Terrain_Bas.setTextColor(size.white);
            } else if (Joueur_1_Terrain_Haut.getText().toString().equals(match.getServeur())) {
                Joueur_1_Terrain_Haut.setTextColor(size.orange);
                Joueur_1_Terrain_Bas.setTextColor(size.white);
                Joueur_2_Terrain_Haut.setTextColor(size.white);
                Joueur_2_Terrain_Bas.setTextColor(size.white);
            } else if (Joueur_2_Terrain_Bas.getText().toString().equals(match.getServeur())) {
                Joueur_1_Terrain_Haut.setTextColor(size.white);
                Joueur_1_Terrain_Bas.setTextColor(size.white);
                Joueur_2_Terrain_Haut.setTextColor(size.white);
                Joueur_2_Terrain_Bas.setTextColor(size.orange);
            }
        } else {//Ils se sont échangés, c'est le cas du double
            // team1 names the team whose players swapped. The server moves to that team's other
            // card, and the receiver becomes a card of the other team. Example: with team1 == 1
            // and the server on Joueur_1_Terrain_Bas, the server becomes Joueur_1_Terrain_Haut and
            // the receiver Joueur_2_Terrain_Bas. If the server is not on that team, or team1 is
            // neither 1 nor 2, nothing changes. Card backgrounds are not touched in this branch.
            if (team1 == 1) {
                if (match.getServeur().equals(Joueur_1_Terrain_Bas.getText().toString())) {
                    match.setServeur(Joueur_1_Terrain_Haut.getText().toString());
                    match.setReceveur(Joueur_2_Terrain_Bas.getText().toString());
                } else if (match.getServeur().equals(Joueur_1_Terrain_Haut.getText().toString())) {
                    match.setServeur(Joueur_1_Terrain_Bas.getText().toString());
                    match.setReceveur(Joueur_2_Terrain_Haut.getText().toString());
                }
            } else if (team1 == 2) {
                if (match.getServeur().equals(Joueur_2_Terrain_Bas.getText().toString())) {
                    match.setServeur(Joueur_2_Terrain_Haut.getText().toString());
                    match.setReceveur(Joueur_1_Terrain_Bas.getText().toString());
                } else if (match.getServeur().equals(Joueur_2_Terrain_Haut.getText().toString())) {
                    match.setServeur(Joueur_2_Terrain_Bas.getText().toString());
                    match.setReceveur(Joueur_1_Terrain_Haut.getText().toString());
                }
            }

            // Same colouring as in the non-crossing branch, so the orange card follows the server
            // chosen just above.
            if (Joueur_1_Terrain_Bas.getText().toString().equals(match.getServeur())) {
                Joueur_1_Terrain_Haut.setTextColor(size.white);
                Joueur_1_Terrain_Bas.setTextColor(size.orange);
                Joueur_2_Terrain_Haut.setTextColor(size.white);
                Joueur_2_Terrain_Bas.setTextColor(size.white);

            } else if (Joueur_2_Terrain_Haut.getText().toString().equals(match.getServeur())) {
                Joueur_1_Terrain_Haut.setTextColor(size.white);
                Joueur_1_Terrain_Bas.setTextColor(size.white);
                Joueur_2_Terrain_Haut.setTextColor(size.orange);
                Joueur_2_Terrain_Bas.setTextColor(size.white);

            } else if (Joueur_1_Terrain_Haut.getText().toString().equals(match.getServeur())) {
                Joueur_1_Terrain_Haut.setTextColor(size.orange);
                Joueur_1_Terrain_Bas.setTextColor(size.white);
                Joueur_2_Terrain_Haut.setTextColor(size.white);
                Joueur_2_Terrain_Bas.setTextColor(size.white);

            } else if (Joueur_2_Terrain_Bas.getText().toString().equals(match.getServeur())) {
                Joueur_1_Terrain_Haut.setTextColor(size.white);
                Joueur_1_Terrain_Bas.setTextColor(size.white);
                Joueur_2_Terrain_Haut.setTextColor(size.white);
                Joueur_2_Terrain_Bas.setTextColor(size.orange);
            }
        }

        //recuperation des noms des joueurs
        nomJoueur1A.setText(match.getRef1j1().getTheName());
        // These four labels are read from getRef1j1, getRef1j2, getRef2j1 and getRef2j2, not from
        // the card texts written above.
        nomJoueur1B.setText(match.getRef1j2().getTheName());
        nomJoueur2A.setText(match.getRef2j1().getTheName());
        nomJoueur2B.setText(match.getRef2j2().getTheName());

        //Verification des cartons
        if(match.getCartonRougeFromName(Joueur_1_Terrain_Bas.getText().toString()))cartonRouge1Bas.setVisibility(View.VISIBLE);
        else cartonRouge1Bas.setVisibility(View.GONE);
        // Each card's red and yellow icons are looked up by the name now written on that card, so
        // the icons follow the names wherever updateName has just placed them.
        if(match.getCartonJauneFromName(Joueur_1_Terrain_Bas.getText().toString()))cartonJaune1Bas.setVisibility(View.VISIBLE);
        else cartonJaune1Bas.setVisibility(View.GONE);

        if(match.getCartonRougeFromName(Joueur_1_Terrain_Haut.getText().toString()))cartonRouge1Haut.setVisibility(View.VISIBLE);
        else cartonRouge1Haut.setVisibility(View.GONE);
        if(match.getCartonJauneFromName(Joueur_1_Terrain_Haut.getText().toString()))cartonJaune1Haut.setVisibility(View.VISIBLE);
        else cartonJaune1Haut.setVisibility(View.GONE);

        if(match.getCartonRougeFromName(Joueur_2_Terrain_Haut.getText().toString()))cartonRouge2Haut.setVisibility(View.VISIBLE);
        else cartonRouge2Haut.setVisibility(View.GONE);
        if(match.getCartonJauneFromName(Joueur_2_Terrain_Haut.getText().toString()))cartonJaune2Haut.setVisibility(View.VISIBLE);
        else cartonJaune2Haut.setVisibility(View.GONE);

        if(match.getCartonRougeFromName(Joueur_2_Terrain_Bas.getText().toString()))cartonRouge2Bas.setVisibility(View.VISIBLE);
        else cartonRouge2Bas.setVisibility(View.GONE);
        if(match.getCartonJauneFromName(Joueur_2_Terrain_Bas.getText().toString()))cartonJaune2Bas.setVisibility(View.VISIBLE);
        else cartonJaune2Bas.setVisibility(View.GONE);

        // The indicator is chosen by team, not by card. A server matching neither
        // joueurReferenceGauche nor joueurReferenceGaucheDouble lights etatService2. Anything else
        // lights etatService1, including a server that matches no player at all.
        if (!match.getServeur().equals(joueurReferenceGauche) && !match.getServeur().equals(joueurReferenceGaucheDouble)) {
            //il correspond à l'equipe de droite
            etatService2.setBackgroundResource(R.drawable.arbitrage_serveur);
            etatService1.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
        }
        else {
            //l'equipe de gauche
            etatService1.setBackgroundResource(R.drawable.arbitrage_serveur);
            etatService2.setBackgroundResource(R.drawable.arbitrage_serveur_inactif);
        }
        // Before the match is under way, each call stores the current server and receiver as the
        // initial ones, so the last arrangement made before the start is the one kept.
        if(!Match_En_Cours){
            match.setServeur_Initial(match.getServeur());
            match.setReceveur_Initial(match.getReceveur());
        }
        System.out.println("Initial Serveur : "+match.getServeur_Initial().toString());
        Message messReseau;
        // A server-change message is built from the whole match with
        // CommunicationS.changementServeur and getSendOrNot(), then posted on the shared Otto bus
        // from BusForThread. Each updateName call posts one, including the calls made when a drag
        // ends.
        messReseau=nullJsonFactory.createMessage(match,CommunicationS.changementServeur,match.getSendOrNot());
        BusForThread.INSTANCE.getBus().post(messReseau);

    }

    /**
     * Methode appellee pour creer les Parametres de layout
     */
    @Override
    public void Constructor(){
        // Builds the four home slots for the player cards and the drag listeners. Width and height
        // come from dimension resources cast to int, which drops the fraction: 120.75 px becomes
        // 120.
        int width,height;
        width = (int) getResources().getDimension(R.dimen.widthCartoucheJoueurTerrain);
        height= (int) getResources().getDimension(R.dimen.heightCartoucheJoueurTerrain);

        //Parametres de layout pour le joueur1 de l'equipe 1
        params1bas = new RelativeLayout.LayoutParams(width, height);
        // The slots combine two left margins, pos_j_g and pos_j_d, with two top margins, pos_j_b
        // and pos_j_h. This gives the four corners that repositionnerLayout later restores.
        params1bas.leftMargin = pos_j_g;
        params1bas.topMargin = pos_j_b;

        //Parametres de layout pour le joueur2 de l'equipe 1
        params2bas = new RelativeLayout.LayoutParams(width, height);
        params2bas.leftMargin = pos_j_d;
        params2bas.topMargin = pos_j_b;

        //Parametres de layout pour le joueur1 de l'equipe 2
        params1haut = new RelativeLayout.LayoutParams(width, height);
        params1haut.leftMargin = pos_j_g;
        params1haut.topMargin = pos_j_h;

        //Parametres de layout pour le joueur2 de l'equipe 2
        params2haut = new RelativeLayout.LayoutParams(width, height);
        params2haut.leftMargin = pos_j_d;
        params2haut.topMargin = pos_j_h;

        //Placement des cartouches sur le terrain
        nom2haut.setLayoutParams(params2haut);
        // Each card layout starts in its home slot. The same four params objects are reused by the
        // move previews below and by repositionnerLayout.
        nom2bas.setLayoutParams(params2bas);
        nom1haut.setLayoutParams(params1haut);
        nom1bas.setLayoutParams(params1bas);

        // Listener for Joueur_2_Terrain_Haut, whose home quarter is top-right; its preview for
        // that quarter restores the other cards. Before the start, a drop on another quarter
        // changes places through the match model. During play, only a drop on the bottom-right
        // quarter calls Changer_Pos_Sur_Terrain(2) and updateName in crossing mode for team 2.
        ListenJoueur2TerrainHaut = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event){
                // xClic and yClic store the card's screen position minus the terrain's window
                // position, and attributePoints records them with each stat entry.
                int[] location = new int[2];
                int[] location_terrain = new int[2];
                bgTerrain.getLocationInWindow(location_terrain);
                int[] location_vue_clique = new int[2];
                view.getLocationOnScreen(location_vue_clique);
                xClic = location_vue_clique[0] - location_terrain[0];
                yClic = location_vue_clique[1] - location_terrain[1];
                // text_view_appuye and the click position are set on every event, even after FIN,
                // when the drag code below is skipped.
                text_view_appuye = Joueur_2_Terrain_Haut;

                // on detecte si le toucher est un tap, c'est-a-dire si l'evenement se fait sans interaction
                detect_tap.onTouchEvent(event);

                // There are two modes. Before the match is under way (and while FIN is false), any
                // quarter can be used. Once under way, only teammate swaps are made. After FIN the
                // event only reaches detect_tap.
                if (!match.getMatch_En_Cours() && !FIN) {
                    vue_actuelle = Joueur_2_Terrain_Haut;
                    // Raw coordinates are relative to the screen, so the finger offset stays valid
                    // while the view itself moves during the drag.
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();
                    int eventaction =  event.getAction();

                    switch (eventaction & MotionEvent.ACTION_MASK) {

                        // The offset between the finger and the view's left and top margins is
                        // kept in _xDelta and _yDelta. Example: leftMargin 120 touched at raw x
                        // 170 gives _xDelta 50; a later move to raw x 300 puts leftMargin at 250,
                        // so the card stays under the finger.
                        case MotionEvent.ACTION_DOWN:
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            _xDelta = X - lParams.leftMargin;
                            _yDelta = Y - lParams.topMargin;
                            break;

                        // On release, the final quarter decides the change. Bottom-left calls
                        // Inverser_Joueur; top-left calls Inverser_Joueur then
                        // Changer_Pos_Sur_Terrain(1); bottom-right calls
                        // Changer_Pos_Sur_Terrain(2). The home quarter or anywhere off the terrain
                        // changes nothing. updateName runs after the match calls, so it redraws
                        // from the updated names.
                        case MotionEvent.ACTION_UP:
                            view.getLocationOnScreen(location);
                            if(positionIsPair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Inverser_Joueur();
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            else if(positionIsImpair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Inverser_Joueur();
                                match.Changer_Pos_Sur_Terrain(1);
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            else if(positionIsImpair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Changer_Pos_Sur_Terrain(2);
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            // Every release snaps all four cards back to their home slots, even
                            // when nothing changed. The names appear moved because updateName
                            // rewrote the card texts, not because the views changed place.
                            repositionnerLayout();
                            break;

                        // A fresh LayoutParams follows the finger, using the width and height
                        // captured from Constructor. The other cards are then previewed in the
                        // slots they would take if the card were dropped in the current quarter.
                        case MotionEvent.ACTION_MOVE:
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            view.setLayoutParams(layoutParams);
                            view.getLocationOnScreen(location);
                            // Over the bottom-right quarter only nom2bas is previewed, in the
                            // top-right slot. Cards not set here keep whatever slot an earlier
                            // move gave them until the release snaps them back.
                            if(positionIsImpair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2bas.setLayoutParams(params2haut);
                            }
                            else if(positionIsImpair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2bas.setLayoutParams(params1bas);
                                nom1haut.setLayoutParams(params2bas);
                                nom1bas.setLayoutParams(params2haut);
                            }
                            else if(positionIsPair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2bas.setLayoutParams(params1haut);
                                nom1haut.setLayoutParams(params2bas);
                                nom1bas.setLayoutParams(params2haut);
                            }
                            else if(positionIsPair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2bas.setLayoutParams(params2bas);
                                nom1haut.setLayoutParams(params1haut);
                                nom1bas.setLayoutParams(params1bas);
                            }
                            break;
                    }
                }
                else if (!FIN) {
                    // Match under way: the drag works the same way, but a drop changes places only
                    // inside team two.
                    vue_actuelle = Joueur_2_Terrain_Haut;
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();

                    int eventaction =  event.getAction();

                    switch (eventaction & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            _xDelta = X - lParams.leftMargin;
                            _yDelta = Y - lParams.topMargin;
                            break;

                        case MotionEvent.ACTION_UP:
                            view.getLocationOnScreen(location);
                            //le joueur est toujours sur le terrain
                            if(positionIsImpair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                // Only the bottom-right quarter counts. updateName(true, 2, ...)
                                // then moves the service between team two's cards if one of them
                                // was serving.
                                match.Changer_Pos_Sur_Terrain(2);
                                updateName(true,2,match.getMatch_En_Cours());
                            }
                            // Drops anywhere else only snap back, without touching the match.
                            repositionnerLayout();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            view.setLayoutParams(layoutParams);
                            view.getLocationOnScreen(location);
                            // The preview is limited to the two team-two slots. Moving back over
                            // the top-right quarter restores the other three cards to their home
                            // slots.
                            if(positionIsImpair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2bas.setLayoutParams(params2haut);
                            }
                            else if(positionIsPair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2bas.setLayoutParams(params2bas);
                                nom1haut.setLayoutParams(params1haut);
                                nom1bas.setLayoutParams(params1bas);
                            }
                            break;
                    }
                }
                // Returning true consumes every event, so the MOVE and UP events of the same
                // gesture keep coming to this listener.
                return true;
            }
        };

        // Listener for Joueur_1_Terrain_Bas, built like the one above. Its home quarter is
        // bottom-left, and during play only a drop on the top-left quarter changes team one's
        // places.
        ListenJoueur1TerrainBas = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event){
                int[] location = new int[2];
                int[] location_terrain = new int[2];
                bgTerrain.getLocationInWindow(location_terrain);
                int[] location_vue_clique = new int[2];
                view.getLocationOnScreen(location_vue_clique);
                // Every listener overwrites the shared xClic, yClic and text_view_appuye, so they
                // always describe the card touched last.
                xClic = location_vue_clique[0] - location_terrain[0];
                yClic = location_vue_clique[1] - location_terrain[1];
                text_view_appuye = Joueur_1_Terrain_Bas;

                // on detecte si le toucher est un tap, c'est-a-dire si l'evenement se fait sans interaction
                detect_tap.onTouchEvent(event);
                if (!match.getMatch_En_Cours() && !FIN) {
                    vue_actuelle = Joueur_1_Terrain_Bas;
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();

                    int eventaction =  event.getAction();

                    switch (eventaction & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            _xDelta = X - lParams.leftMargin;
                            _yDelta = Y - lParams.topMargin;
                            break;

                        case MotionEvent.ACTION_UP:
                            // Release before the start: top-right calls Inverser_Joueur, top-left
                            // calls Changer_Pos_Sur_Terrain(1), and bottom-right calls
                            // Inverser_Joueur then Changer_Pos_Sur_Terrain(2). The home quarter,
                            // bottom-left, changes nothing.
                            view.getLocationOnScreen(location);
                            //le joueur est toujours sur le terrain
                            if(positionIsPair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Inverser_Joueur();
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            else if(positionIsImpair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Changer_Pos_Sur_Terrain(1);
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            else if(positionIsImpair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Inverser_Joueur();
                                match.Changer_Pos_Sur_Terrain(2);
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            repositionnerLayout();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            view.setLayoutParams(layoutParams);
                            view.getLocationOnScreen(location);
                            // Preview: over the top-left quarter only nom1haut takes the
                            // bottom-left slot. Over the home quarter the three other cards go
                            // back to their own slots.
                            if(positionIsImpair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2bas.setLayoutParams(params1haut);
                                nom2haut.setLayoutParams(params1bas);
                                nom1haut.setLayoutParams(params2haut);

                            }
                            else if(positionIsImpair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom1haut.setLayoutParams(params1bas);
                            }
                            else if(positionIsPair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2bas.setLayoutParams(params1haut);
                                nom2haut.setLayoutParams(params1bas);
                                nom1haut.setLayoutParams(params2bas);

                            }
                            else if(positionIsPair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params2haut);
                                nom1haut.setLayoutParams(params1haut);
                                nom2bas.setLayoutParams(params2bas);
                            }
                            break;
                    }
                }
                else if (!FIN) {
                    // During play only the top-left quarter counts, followed by
                    // Changer_Pos_Sur_Terrain(1) and updateName in crossing mode for team 1.
                    vue_actuelle = Joueur_1_Terrain_Bas;
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();

                    int eventaction =  event.getAction();

                    switch (eventaction & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            _xDelta = X - lParams.leftMargin;
                            _yDelta = Y - lParams.topMargin;
                            break;

                        case MotionEvent.ACTION_UP:
                            view.getLocationOnScreen(location);
                            //le joueur est toujours sur le terrain
                            if(positionIsImpair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Changer_Pos_Sur_Terrain(1);
                                updateName(true,1,match.getMatch_En_Cours());
                            }
                            repositionnerLayout();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            view.setLayoutParams(layoutParams);
                            view.getLocationOnScreen(location);
                            if(positionIsImpair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom1haut.setLayoutParams(params1bas);
                            }
                            else if(positionIsPair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params2haut);
                                nom1haut.setLayoutParams(params1haut);
                                nom2bas.setLayoutParams(params2bas);
                            }
                            break;
                    }
                }
                return true;
            }
        };

        // Listener for Joueur_2_Terrain_Bas, whose home quarter is bottom-right; its preview for
        // that quarter restores the other cards. During play only a drop on the top-right quarter
        // changes team two's places.
        ListenJoueur2TerrainBas = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event){
                int[] location = new int[2];
                int[] location_terrain = new int[2];
                bgTerrain.getLocationInWindow(location_terrain);
                int[] location_vue_clique = new int[2];
                view.getLocationOnScreen(location_vue_clique);
                xClic = location_vue_clique[0] - location_terrain[0];
                yClic = location_vue_clique[1] - location_terrain[1];
                text_view_appuye = Joueur_2_Terrain_Bas;

                // on detecte si le toucher est un tap, c'est-a-dire si l'evenement se fait sans interaction
                detect_tap.onTouchEvent(event);
                if (!match.getMatch_En_Cours() && !FIN) {
                    vue_actuelle = Joueur_2_Terrain_Bas;
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();

                    int eventaction =  event.getAction();

                    switch (eventaction & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            _xDelta = X - lParams.leftMargin;
                            _yDelta = Y - lParams.topMargin;
                            break;

                        case MotionEvent.ACTION_UP:
                            // Release before the start: top-right calls
                            // Changer_Pos_Sur_Terrain(2), top-left calls Inverser_Joueur, and
                            // bottom-left calls Inverser_Joueur then Changer_Pos_Sur_Terrain(1).
                            view.getLocationOnScreen(location);
                            if(positionIsPair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Changer_Pos_Sur_Terrain(2);
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            else if(positionIsImpair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Inverser_Joueur();
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            else if(positionIsPair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Inverser_Joueur();
                                match.Changer_Pos_Sur_Terrain(1);
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            repositionnerLayout();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            view.setLayoutParams(layoutParams);
                            view.getLocationOnScreen(location);
                            // Preview over the bottom-left quarter: nom2haut takes the top-left
                            // slot while team one's two cards take the two right-hand slots.
                            if(positionIsPair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params1haut);
                                nom1bas.setLayoutParams(params2haut);
                                nom1haut.setLayoutParams(params2bas);
                            }
                            else if(positionIsImpair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params1bas);
                                nom1bas.setLayoutParams(params2haut);
                                nom1haut.setLayoutParams(params2bas);
                            }
                            else if(positionIsPair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params2bas);
                            }
                            else if(positionIsImpair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params2haut);
                                nom1haut.setLayoutParams(params1haut);
                                nom1bas.setLayoutParams(params1bas);
                            }
                            break;
                    }
                }
                else if (!FIN) {
                    // During play only the top-right quarter counts, with updateName in crossing
                    // mode for team 2.
                    vue_actuelle = Joueur_2_Terrain_Bas;
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();

                    int eventaction =  event.getAction();

                    switch (eventaction & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            _xDelta = X - lParams.leftMargin;
                            _yDelta = Y - lParams.topMargin;
                            break;
                        case MotionEvent.ACTION_UP:
                            view.getLocationOnScreen(location);
                            //le joueur est toujours sur le terrain
                            if(positionIsPair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Changer_Pos_Sur_Terrain(2);
                                updateName(true,2,match.getMatch_En_Cours());
                            }
                            repositionnerLayout();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            view.setLayoutParams(layoutParams);
                            view.getLocationOnScreen(location);
                            if(positionIsPair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params2bas);
                            }
                            else if(positionIsImpair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params2haut);
                                nom1haut.setLayoutParams(params1haut);
                                nom1bas.setLayoutParams(params1bas);
                            }
                            break;
                    }
                }
                return true;
            }
        };

        // Listener for Joueur_1_Terrain_Haut, whose home quarter is top-left. During play only a
        // drop on the bottom-left quarter changes team one's places.
        ListenJoueur1TerrainHaut = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event){
                int[] location = new int[2];
                int[] location_terrain = new int[2];
                bgTerrain.getLocationInWindow(location_terrain);
                int[] location_vue_clique = new int[2];
                view.getLocationOnScreen(location_vue_clique);
                xClic = location_vue_clique[0] - location_terrain[0];
                yClic = location_vue_clique[1] - location_terrain[1];
                text_view_appuye = Joueur_1_Terrain_Haut;

                // on detecte si le toucher est un tap, c'est-a-dire si l'evenement se fait sans interaction
                detect_tap.onTouchEvent(event);
                if(!match.getMatch_En_Cours() && !FIN) {
                    vue_actuelle = Joueur_1_Terrain_Haut;
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();

                    int eventaction =  event.getAction();
                    switch (eventaction & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            _xDelta = X - lParams.leftMargin;
                            _yDelta = Y - lParams.topMargin;
                            break;

                        case MotionEvent.ACTION_UP:
                            // Release before the start: top-right calls Inverser_Joueur then
                            // Changer_Pos_Sur_Terrain(2), bottom-left calls
                            // Changer_Pos_Sur_Terrain(1), and bottom-right calls Inverser_Joueur
                            // alone.
                            view.getLocationOnScreen(location);
                            //le joueur est toujours sur le terrain
                            if(positionIsPair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Inverser_Joueur();
                                match.Changer_Pos_Sur_Terrain(2);
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            else if(positionIsPair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Changer_Pos_Sur_Terrain(1);
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            else if(positionIsImpair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Inverser_Joueur();
                                updateName(false,0,match.getMatch_En_Cours());
                            }
                            repositionnerLayout();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            view.setLayoutParams(layoutParams);
                            view.getLocationOnScreen(location);
                            // Preview: over either right-hand quarter, the two team-two cards take
                            // the left-hand slots and nom1bas moves to the right. Over
                            // bottom-left, only nom1bas moves up.
                            if(positionIsImpair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params1bas);
                                nom2bas.setLayoutParams(params1haut);
                                nom1bas.setLayoutParams(params2haut);
                            }
                            else if(positionIsPair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom1bas.setLayoutParams(params1haut);
                            }
                            else if(positionIsPair2(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params1bas);
                                nom2bas.setLayoutParams(params1haut);
                                nom1bas.setLayoutParams(params2bas);
                            }
                            else if(positionIsImpair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params2haut);
                                nom2bas.setLayoutParams(params2bas);
                                nom1bas.setLayoutParams(params1bas);
                            }
                            break;
                    }
                }
                else if (!FIN) {
                    // During play only the bottom-left quarter counts, with updateName in crossing
                    // mode for team 1.
                    vue_actuelle = Joueur_1_Terrain_Haut;
                    final int X = (int) event.getRawX();
                    final int Y = (int) event.getRawY();

                    int eventaction =  event.getAction();

                    switch (eventaction & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            _xDelta = X - lParams.leftMargin;
                            _yDelta = Y - lParams.topMargin;
                            break;

                        case MotionEvent.ACTION_UP:
                            view.getLocationOnScreen(location);
                            //le joueur est toujours sur le terrain
                            if(positionIsPair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                match.Changer_Pos_Sur_Terrain(1);
                                updateName(true,1,match.getMatch_En_Cours());
                            }
                            repositionnerLayout();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                            layoutParams.leftMargin = X - _xDelta;
                            layoutParams.topMargin = Y - _yDelta;
                            view.setLayoutParams(layoutParams);
                            view.getLocationOnScreen(location);
                            if(positionIsPair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom1bas.setLayoutParams(params1haut);
                            }
                            else if(positionIsImpair1(view.getWidth(), view.getHeight(), location[0], location[1])){
                                nom2haut.setLayoutParams(params2haut);
                                nom2bas.setLayoutParams(params2bas);
                                nom1bas.setLayoutParams(params1bas);
                            }
                            break;
                    }
                }
                return true;
            }
        };
    }

    /**
     * Methode appellee pour savoir qui est-ce qui sert avec les personnes en paramettre
     * @param serveur le textview de joueur
     */
    @Override
    @SuppressWarnings("deprecation")
    public void choisir_serveur(TextView serveur) { //le serveur appuie sur le joueur qui va servir
        // The tapped card is compared by reference with ==. Joueur_1_Terrain_Bas makes
        // getNom_1_T_A() the server and getNom_2_T_A() the receiver, and Joueur_2_Terrain_Haut
        // does the reverse. The other two cards, or any other view, leave server and receiver
        // unchanged but still reach updateName.
        if(serveur==Joueur_1_Terrain_Bas){
            Joueur_1_Terrain_Haut.setTextColor(size.white);
            Joueur_1_Terrain_Bas.setTextColor(size.white);
            Joueur_2_Terrain_Haut.setTextColor(size.white);
            Joueur_2_Terrain_Bas.setTextColor(size.white);
            match.setServeur(match.getNom_1_T_A());
            // This orange is provisional: updateName below recolours every card from
            // match.getServeur().
            Joueur_1_Terrain_Bas.setTextColor(size.orange);
            match.setReceveur(match.getNom_2_T_A());
        }
        else if(serveur==Joueur_2_Terrain_Haut){
            Joueur_1_Terrain_Haut.setTextColor(size.white);
            Joueur_1_Terrain_Bas.setTextColor(size.white);
            Joueur_2_Terrain_Haut.setTextColor(size.white);
            Joueur_2_Terrain_Bas.setTextColor(size.white);
            match.setServeur(match.getNom_2_T_A());
            Joueur_2_Terrain_Haut.setTextColor(size.orange);
            match.setReceveur(match.getNom_1_T_A());
        }
        else if(serveur==Joueur_2_Terrain_Bas){
            //le serveur n'est pas modifie
        }
        else if(serveur==Joueur_1_Terrain_Haut){
            //le serveur n'est pas modifie
        }
        // updateName redraws cards and indicators, stores the initial server before the start, and
        // already posts a server-change message. The post below sends a second message built the
        // same way.
        updateName(false,0,match.getMatch_En_Cours());
        Message messReseau;
        messReseau=nullJsonFactory.createMessage(match,CommunicationS.changementServeur,match.getSendOrNot());
        BusForThread.INSTANCE.getBus().post(messReseau);


    }

    /**
     * Methode appellee pour remettre les cartouches a leur place sur le terrain
     */
    public void repositionnerLayout(){

        //Placement des cartouches sur le terrain
        nom1bas.setLayoutParams(params1bas);
        // Restores all four cards to the slots built in Constructor. Constructor must have run
        // first, since setLayoutParams rejects a null value with a NullPointerException.
        nom2bas.setLayoutParams(params2bas);
        nom1haut.setLayoutParams(params1haut);
        nom2haut.setLayoutParams(params2haut);
    }
    /**
     * Methode appellee lors de fautes aux attribution des points
     * @param my vrai s'il s'agit d'une faute de service
     */
    @Override
    public void attributePoints(boolean my) {
        // my false means a rally fault located by actualZone, and my true means a service fault
        // charged to the serving team.
        if(!my){
            // In stat mode each zone calls the matching Tombe_ method and writes one stroke at
            // xClic, yClic. The shot type follows the depth of the zone: Fond gives
            // Stats.getLaube(), Centre or Milieu gives Stats.getSmatch(), and Riviere gives
            // Stats.getAmortie(). Left zones record playerTeam2Selected's license, right zones
            // playerTeam1Selected's. This mode does not check whether the match is under way.
            if(mode.equals(MatchBadminton.statArbitrage)){
                // Example: zoneCouloirCentreGauche calls Tombe_Couloir_1 and records
                // Stats.getSmatch() with playerTeam2Selected's license.
                if(actualZone==zoneCouloirFondGauche||actualZone==zoneCouloirCentreGauche||actualZone==zoneCouloirRiviereGauche){
                    Tombe_Couloir_1(match);
                    // Each write is wrapped in its own open and close of BDD_STAT.
                    BDD_STAT.open();
                    BDD_STAT.ajouter_coup(match, xClic, yClic, actualZone==zoneCouloirFondGauche ? Stats.getLaube() : actualZone==zoneCouloirCentreGauche ? Stats.getSmatch() : Stats.getAmortie(), playerTeam2Selected.getLicense());
                    BDD_STAT.close();
                }
                else if(actualZone==zoneCouloirFondDroite||actualZone==zoneCouloirCentreDroite||actualZone==zoneCouloirRiviereDroite){
                    Tombe_Couloir_2(match);
                    BDD_STAT.open();
                    BDD_STAT.ajouter_coup(match, xClic, yClic, actualZone==zoneCouloirFondDroite ? Stats.getLaube() : actualZone==zoneCouloirCentreDroite ? Stats.getSmatch() : Stats.getAmortie(), playerTeam1Selected.getLicense());
                    BDD_STAT.close();
                }
                else if(actualZone==zoneCentreFondGauche||actualZone==zoneCentreMilieuGauche||actualZone==zoneCentreRiviereGauche){
                    Tombe_Centre_1(match);
                    // Centre zones record the same three shot types as the alley zones, picked
                    // here by separate branches after Tombe_Centre_1.
                    if(actualZone==zoneCentreFondGauche){
                        BDD_STAT.open();
                        BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getLaube(), playerTeam2Selected.getLicense());
                        BDD_STAT.close();
                    }
                    else if(actualZone==zoneCentreMilieuGauche){
                        BDD_STAT.open();
                        BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getSmatch(), playerTeam2Selected.getLicense());
                        BDD_STAT.close();
                    }
                    else if(actualZone==zoneCentreRiviereGauche){
                        BDD_STAT.open();
                        BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getAmortie(), playerTeam2Selected.getLicense());
                        BDD_STAT.close();
                    }
                }
                else if(actualZone==zoneCentreFondDroite||actualZone==zoneCentreMilieuDroite||actualZone==zoneCentreRiviereDroite){
                    Tombe_Centre_2(match);
                    if(actualZone==zoneCentreFondDroite){
                        BDD_STAT.open();
                        BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getLaube(), playerTeam1Selected.getLicense());
                        BDD_STAT.close();
                    }
                    else if(actualZone==zoneCentreMilieuDroite){
                        BDD_STAT.open();
                        BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getSmatch(), playerTeam1Selected.getLicense());
                        BDD_STAT.close();
                    }
                    else if(actualZone==zoneCentreRiviereDroite){
                        BDD_STAT.open();
                        BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getAmortie(), playerTeam1Selected.getLicense());
                        BDD_STAT.close();
                    }
                }
                else if(actualZone==zoneHorsTerrainGauche){
                    // Off-court zones record Stats.getFauteDirecte() instead of a shot type.
                    Tombe_Tapis_1(match);
                    BDD_STAT.open();
                    BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getFauteDirecte(), playerTeam2Selected.getLicense());
                    BDD_STAT.close();
                }
                else if(actualZone==zoneHorsTerrainDroite){
                    Tombe_Tapis_2(match);
                    BDD_STAT.open();
                    BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getFauteDirecte(), playerTeam1Selected.getLicense());
                    BDD_STAT.close();
                }
                else System.out.println("Zone select : "+actualZone);
            }
            else if(mode.equals(MatchBadminton.normalArbitrage)){
                // In normal mode the zone only picks a side: any left zone scores for team one and
                // any right zone for team two. Nothing happens unless the match is under way, and
                // an unmatched zone is ignored. The stroke is stored at 0, 0 with
                // Stats.getSmatch() and the license of getPlayerOne() or getPlayerTwo().
                if(actualZone==zoneCentreFondGauche || actualZone ==zoneCentreMilieuGauche ||
                        actualZone==zoneCentreRiviereGauche || actualZone ==zoneHorsTerrainGauche ||
                        actualZone==zoneCouloirFondGauche ||actualZone==zoneCouloirCentreGauche ||
                        actualZone==zoneCouloirRiviereGauche ) {
                    if(match.getMatch_En_Cours()){
                        match.Incrementer_Team_One();
                        BDD_STAT.open();
                        BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), match.getPlayerOne().getLicense());
                        BDD_STAT.close();
                        // MAJ(match) runs only after the score change and the stat write.
                        MAJ(match);
                    }
                }
                else if(actualZone==zoneCentreFondDroite || actualZone ==zoneCentreMilieuDroite ||
                        actualZone==zoneCentreRiviereDroite || actualZone ==zoneHorsTerrainDroite ||
                        actualZone==zoneCouloirFondDroite ||actualZone==zoneCouloirCentreDroite ||
                        actualZone==zoneCouloirRiviereDroite ) {
                    if(match.getMatch_En_Cours()){
                        match.Incrementer_Team_Two();
                        BDD_STAT.open();
                        BDD_STAT.ajouter_coup(match, 0, 0, Stats.getSmatch(), match.getPlayerTwo().getLicense());
                        BDD_STAT.close();
                        MAJ(match);
                    }
                }
            }
        }
        else if(match.getServeur().equals(match.getNom_1_T_A())||match.getServeur().equals(match.getNom_1_T_B())){
            // A service fault is charged by the server's name. A team-one name calls
            // Faute_Service_1 and records Stats.getFauteService() for playerTeam1Selected, and
            // team two is the mirror. A server matching no name is only printed.
            Faute_Service_1(match);
            BDD_STAT.open();
            BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getFauteService(), playerTeam1Selected.getLicense());
            BDD_STAT.close();
        }
        else if(match.getServeur().equals(match.getNom_2_T_A())||match.getServeur().equals(match.getNom_2_T_B())){
            Faute_Service_2(match);
            BDD_STAT.open();
            BDD_STAT.ajouter_coup(match, xClic, yClic, Stats.getFauteService(), playerTeam2Selected.getLicense());
            BDD_STAT.close();
        }
        else System.out.println(match.getServeur()+" est censé étre sur le terrain mais pas trouvé");
        // vibre() runs on every path, including zones and servers that matched nothing.
        vibre();
    }


}
