/*
 * Inflates the graphics credits tab, the third page of the about pager, from a static layout with
 * no data binding.
 */
package fragment.about;

import activities.GeneralFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bdd.DAO_Setting;

import com.beltaRia.R;

/**
 * Attribution pour les graphismes
 */
public class FragmentGraphisme extends GeneralFragment {

    /**
     * Connexion bdd
     */
    DAO_Setting bddSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the pager's container.
        View view = inflater.inflate(R.layout.fragment_graphisme, container, false);
        return view;
    }

}
