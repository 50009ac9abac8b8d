/*
 * Offers the choice of competition mode on the first tab of the match pager: each of three buttons
 * starts the Competition activity with a "fragment" extra of -1 and its own "mode" value from
 * FragmentCode. On each resume the fragment calls the host ListMatch activity's two refresh
 * methods for the in-progress and archived match tabs.
 */
package fragment.ListMatch;

import activities.Competition;
import activities.GeneralFragment;
import activities.ListMatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.beltaRia.R;

import fragment.competition.FragmentCode;

/**
 * Fragment principal, un fragement = un onglet
 */
public class FragmentMatchCompetition extends GeneralFragment {


    @Override
    public void onResume() {
        // Both casts below require the host to be a ListMatch activity; hosting this fragment in
        // any other activity throws ClassCastException on resume.
        super.onResume();
        // report d'infotmation du bdd sur le viewpage
        ((ListMatch) getActivity()).refreshTabsOfBufferEnCour();
        ((ListMatch) getActivity()).refreshTabsOfBuffer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competition_choice, container, false);

        // récpération des infos du fragment 
        getArguments();
        // Initialisation des variable de classes
        setClassParameter();

        // The layout must contain live_mode, auto_mode and ic_mode buttons, or findViewById
        // returns null and the setOnClickListener calls throw.
        Button liveMode = (Button) view.findViewById(R.id.live_mode);
        Button autoMode = (Button) view.findViewById(R.id.auto_mode);

        autoMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNewMatch = new Intent(getActivity(), Competition.class);
                Bundle extras = new Bundle();
                // The three buttons build identical intents except for the mode value; -1 is
                // passed as fragment for every mode.
                extras.putInt("fragment", -1);
                extras.putInt("mode", FragmentCode.MODE_AUTO);
                intentNewMatch.putExtras(extras);
                // Starting Competition keeps this screen underneath, so coming back resumes this
                // fragment and reruns the tab refresh in onResume.
                startActivity(intentNewMatch);

            }
        });


        liveMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNewMatch = new Intent(getActivity(), Competition.class);
                Bundle extras = new Bundle();
                extras.putInt("fragment", -1);
                extras.putInt("mode", FragmentCode.MODE_LIVE);
                intentNewMatch.putExtras(extras);
                startActivity(intentNewMatch);

            }
        });

        Button icMode = (Button) view.findViewById(R.id.ic_mode);
        icMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNewMatch = new Intent(getActivity(), Competition.class);
                Bundle extras = new Bundle();
                extras.putInt("fragment", -1);
                extras.putInt("mode", FragmentCode.MODE_IC);
                intentNewMatch.putExtras(extras);
                startActivity(intentNewMatch);
            }
        });


        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public void FragmentMatchCompetition() {

    }
}
