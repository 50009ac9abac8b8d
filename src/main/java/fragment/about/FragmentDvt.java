/*
 * Inflates the development-team about tab, the second page of the about pager, with no further
 * setup.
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
 * Attribution pour l'équipe de devlopement
 */
public class FragmentDvt extends GeneralFragment {

    /**
     * Connexion bdd
     */
    DAO_Setting bddSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the pager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_dvt, container, false);
        getArguments();
        return view;
    }
}
