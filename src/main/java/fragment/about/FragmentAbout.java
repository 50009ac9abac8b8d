/*
 * Inflates the general about tab, the first page of the about pager, and fills its version text
 * view with a fixed label.
 */
package fragment.about;

import activities.GeneralFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bdd.DAO_Setting;

import com.beltaRia.R;

public class FragmentAbout extends GeneralFragment {

    /**
     * Connexion db
     */
    DAO_Setting bddSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        // The layout must define a version TextView; otherwise the setText call throws on null.
        TextView version = (TextView) view.findViewById(R.id.version);
        // version du ScorBad
        version.setText("3.0r45");


        return view;
    }
}
