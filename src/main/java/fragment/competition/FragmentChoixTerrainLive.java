package fragment.competition;

import activities.Competition;

import java.util.List;

import models.Sporthall;

import objectMatch.Settings;

/**
 * Choix de la salle et du terrain à attendre en mode live (gold).
 */
public class FragmentChoixTerrainLive extends FragmentChoixTerrain {

    /**
     * Set by FragmentCode when the scoring table answers.
     */
    public static boolean tm;

    public static FragmentChoixTerrainLive getNewInstance(List<Sporthall> sporthalls) {
        FragmentChoixTerrainLive fragment = new FragmentChoixTerrainLive();
        fragment.setArguments(argumentsFor(sporthalls));
        return fragment;
    }

    /**
     * Unlike auto mode, live mode takes the court as a number, the hall by both id and name, and
     * the stored tournament directly.
     */
    @Override
    protected void valider(Sporthall salle, int terrain) {
        ((Competition) getActivity()).goToLiveMode(terrain, salle.id, Settings.INSTANCE.getInstance(context).getTournoi(), salle.name);
    }
}
