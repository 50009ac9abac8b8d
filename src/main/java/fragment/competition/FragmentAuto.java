package fragment.competition;

import activities.GeneralFragment;
import activities.ListMatch;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bdd.DAO_Match;

import com.beltaRia.R;

import fragment.ListMatch.FragmentBufferMatchs;

import java.util.ArrayList;

import reseau.ApiService;

import renraTro.MatchBadminton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wrappers.WMatch;

/**
 * Terrain d'un tournoi en mode auto (silver) : un appui sur le numéro du terrain demande son match
 * au serveur et l'arbitre en auto-arbitrage.
 */
public class FragmentAuto extends GeneralFragment {

    private String baseId;
    private int terrain;
    private String salleName;

    /**
     * @param currentRowId base id of the tournament on the server, as getMatchOnCourt takes it
     * @param token the court number
     * @param teams the hall's name, first in the list
     */
    public static FragmentAuto getNewInstance(String currentRowId, String token, ArrayList<String> teams) {
        FragmentAuto fragment = new FragmentAuto();
        Bundle args = new Bundle();
        args.putString("baseid", currentRowId);
        // parseInt throws NumberFormatException unless token is a whole number, and teams must
        // hold at least one entry.
        args.putInt("court", Integer.parseInt(token));
        args.putString("sallename", teams.get(0));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gold, container, false);
        // The values are read from the arguments, so they are still there when the fragment is
        // recreated.
        baseId = getArguments().getString("baseid");
        terrain = getArguments().getInt("court");
        salleName = getArguments().getString("sallename");

        setClassParameter();

        // Le retour à la liste des matchs se fera sur l'onglet compétition.
        FragmentBufferMatchs.ITEM_TO_GET = 0;

        TextView titre = (TextView) rootView.findViewById(R.id.titre);
        titre.setText(getString(R.string.room) + " " + salleName);

        TextView tvNumeroTerrain = (TextView) rootView.findViewById(R.id.pitch);
        tvNumeroTerrain.setText(getString(R.string.pitch_Letter) + String.valueOf(terrain));
        dismissDialog = new Handler();
        rd = new RunnableDismissDialog();
        // A tap on the court number asks the server for the match on this court.
        tvNumeroTerrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends its own request for this court and hall.
                Call<WMatch> call = ApiService.INSTANCE.getApi().getMatchOnCourt(baseId, terrain, salleName);

                createBoxChargement();
                call.enqueue(new Callback<WMatch>() {
                    @Override
                    public void onResponse(Call<WMatch> call, Response<WMatch> response) {
                        try {
                            // rd is removed from the handler before the box closes, so it no
                            // longer runs once the answer is in.
                            dismissDialog.removeCallbacks(rd);
                            boxChargementNotCo.dismiss();

                            // Any non-2xx status, server errors included, is shown as no match on
                            // this court.
                            if (response.isSuccessful()) {
                                // A null body or match throws a NullPointerException, reported as
                                // "no match on this court".
                                arbitrer(response.body().match.toMatchBadminton(MatchBadminton.autoArbitrage));
                            } else {
                                createBoxBadRequest(getString(R.string.competition_match_not_found_court));
                            }
                        } catch (IllegalStateException ise) {
                            createBoxBadRequest(getString(R.string.competition_match_not_found_court));
                        } catch (NullPointerException npe) {
                            createBoxBadRequest(getString(R.string.competition_match_not_found_court));
                        }
                    }

                    @Override
                    public void onFailure(Call<WMatch> call, Throwable t) {
                        // Callbacks arrive on the main thread. If the fragment is no longer
                        // attached, getString throws IllegalStateException and the failure is
                        // dropped without a message.
                        try {
                            dismissDialog.removeCallbacks(rd);
                            boxChargementNotCo.dismiss();
                            createBoxBadRequest(getString(R.string.internal_error));
                        } catch (IllegalStateException ise) {
                        }
                    }
                });
            }
        });

        return rootView;
    }

    /**
     * An unknown match is stored and refereed as new; a known one resumes only if it is
     * unfinished, and a finished one only shows a notice. Both are refereed in auto mode.
     */
    private void arbitrer(MatchBadminton match) {
        DAO_Match dao = new DAO_Match(getActivity());
        dao.open();
        // Only the server's copy is set to silver. A stored match that is resumed keeps the
        // payment mode it was saved with.
        match.setModePaiment(DAO_Match.silver);
        // A stored match is found by match number and tournament number. The DAO is closed before
        // any refereeing starts.
        MatchBadminton m = dao.recup_match(match.getnum_match(), match.getnum_tournoi());
        dao.close();

        if (m == null) {
            // A new match is added to the list before refereeing starts.
            ListMatch.getInstance().ajouterMatch(match);
            arbitrerNouveauMatch(match, false);
        } else if (m.getetat() == DAO_Match.matchPasFini) {
            m.setModeArbitrage(MatchBadminton.autoArbitrage);
            // The stored match keeps its own state, but takes the court from the server.
            m.setterrain(match.getterrain());
            arbitrerMatch(m, false);
        } else {
            // A finished match is neither stored again nor reopened.
            ListMatch.getInstance().annoncePerso(getString(R.string.match_Already_Exist_And_Finished));
        }
    }
}
