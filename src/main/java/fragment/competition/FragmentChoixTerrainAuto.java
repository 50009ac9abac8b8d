package fragment.competition;

import activities.Competition;

import general.Traitement;

import java.util.ArrayList;
import java.util.List;

import models.Sporthall;

import objectMatch.Settings;

/**
 * Choix de la salle et du terrain à arbitrer en mode auto (silver).
 */
public class FragmentChoixTerrainAuto extends FragmentChoixTerrain {

    /**
     * Set by FragmentCode when the scoring table answers.
     */
    public static boolean tm;

    public static FragmentChoixTerrainAuto getNewInstance(List<Sporthall> sporthalls) {
        FragmentChoixTerrainAuto fragment = new FragmentChoixTerrainAuto();
        fragment.setArguments(argumentsFor(sporthalls));
        return fragment;
    }

    /**
     * goToAutoMode(tournament base id on the server, as getMatchOnCourt takes it; court number;
     * [hall name]).
     */
    @Override
    protected void valider(Sporthall salle, int terrain) {
        // FragmentAuto reads only element 0 of this list as the hall name.
        ArrayList<String> teams = new ArrayList<String>();
        teams.add(salle.name);
        // The base id is derived again at each validation from the stored tournament and generic
        // code. The court goes as text and FragmentAuto parses it back with parseInt.
        String baseId = Traitement.getBaseIdFromCode(Settings.INSTANCE.getInstance(context).getTournoi(), Settings.INSTANCE.getInstance(context).getCodeGenerique());
        ((Competition) getActivity()).goToAutoMode(baseId, String.valueOf(terrain), teams);
    }
}
