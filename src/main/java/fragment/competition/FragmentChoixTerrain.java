package fragment.competition;

import activities.GeneralFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.beltaRia.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.Sporthall;

/**
 * Choix d'une salle parmi celles rendues par l'API, puis d'un de ses terrains ; valider passe le
 * choix au mode (live ou auto).
 */
public abstract class FragmentChoixTerrain extends GeneralFragment {

    /**
     * The halls travel in the arguments as JSON, so a recreated fragment still has them. Without
     * them (created with new) both lists stay empty.
     */
    static Bundle argumentsFor(List<Sporthall> sporthalls) {
        Bundle args = new Bundle();
        // Gson writes the list as a JSON array, which onCreateView reads back as Sporthall[].
        args.putString("sporthalls", new Gson().toJson(sporthalls));
        return args;
    }

    /**
     * @param salle la salle choisie
     * @param terrain le numéro du terrain choisi, à partir de 1
     */
    protected abstract void valider(Sporthall salle, int terrain);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choix_terrain, container, false);
        setClassParameter();

        final List<Sporthall> salles = new ArrayList<Sporthall>();
        // With no arguments or no key, the hall list stays empty, so the button never reaches
        // valider.
        if (getArguments() != null && getArguments().getString("sporthalls") != null) {
            salles.addAll(Arrays.asList(new Gson().fromJson(getArguments().getString("sporthalls"), Sporthall[].class)));
        }

        final Spinner spinnerSalle = (Spinner) rootView.findViewById(R.id.spinnerSalle);
        final Spinner spinnerTerrain = (Spinner) rootView.findViewById(R.id.spinnerTerrain);
        // Sporthall.toString gives the hall's name.
        spinnerSalle.setAdapter(new ArrayAdapter<Sporthall>(getActivity(), R.layout.spinner_little, salles));
        // A Spinner also reports its first selection, so the first hall's courts fill in without a
        // tap.
        spinnerSalle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Courts are numbered from 1 to the hall's number of courts.
                ArrayList<String> terrains = new ArrayList<String>();
                // A hall with 0 courts gives an empty list, so no court is selected and validation
                // does nothing.
                for (int i = 1; i <= salles.get(pos).courts; i++) {
                    terrains.add(getString(R.string.pitch_Letter) + i);
                }
                // A new adapter resets the court choice to the first court of the newly chosen
                // hall.
                spinnerTerrain.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_little, terrains));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button buttonValider = (Button) rootView.findViewById(R.id.valider);
        buttonValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is chosen while there is no hall or the hall has no court.
                if (spinnerSalle.getSelectedItem() == null || spinnerTerrain.getSelectedItem() == null) {
                    return;
                }
                // Positions start at 0 and courts at 1, so position 2 is court 3.
                valider((Sporthall) spinnerSalle.getSelectedItem(), spinnerTerrain.getSelectedItemPosition() + 1);
            }
        });

        return rootView;
    }
}
