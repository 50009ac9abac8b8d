/*
 * Shows one event's matches in a ListView through a LiveMatchAdapter that is registered on the
 * Otto bus. newInstance and updateAdapter keep their own copy of the list, and it is saved as JSON
 * in the instance state and read back when the view is rebuilt.
 */
package fragment.livescore;

import activities.GeneralFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fenvoTec.BusForThread;

import com.google.gson.Gson;
import com.beltaRia.R;

import controllers.LiveMatchAdapter;

import java.util.ArrayList;
import java.util.List;

import models.Match;

import wrappers.WMatchs;

public class FragmentLive extends GeneralFragment {
    private List<Match> matchs;

    private ListView listView;

    private LiveMatchAdapter adapter;

    /**
     * The list is copied into a field and not put into the arguments Bundle, so after recreation
     * it comes only from the saved JSON.
     */
    public static FragmentLive newInstance(List<Match> matchs) {
        FragmentLive f = new FragmentLive();
        f.matchs = new ArrayList<Match>(matchs);

        return f;
    }

    /**
     * Requires onCreateView to have run; before that adapter is null and the call throws, which
     * FragmentBufferLive.updateFragment catches.
     */
    public void updateAdapter(List<Match> matchs) {
        this.matchs = new ArrayList<Match>(matchs);
        // The adapter gets the caller's list itself, not the copy stored in matchs.
        adapter.setModel(matchs);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        WMatchs wrapper = new WMatchs(matchs);

        Gson gson = new Gson();
        String json = gson.toJson(wrapper);

        outState.putString("matchs", json);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_live, container, false);

        if(savedInstanceState != null) {
            Gson gson = new Gson();
            WMatchs wrapper = gson.fromJson(savedInstanceState.getString("matchs"), WMatchs.class);

            // Replaces whatever list newInstance stored with the one saved under "matchs".
            matchs = wrapper.matchs;
        }

        this.listView = (ListView) v.findViewById(R.id.list_matchs);

        // The view can be rebuilt while this instance survives, so the previous adapter is
        // unregistered to keep only one adapter on the bus.
        if(this.adapter != null) {
            BusForThread.INSTANCE.getBus().unregister(this.adapter);
        }

        this.adapter = new LiveMatchAdapter(getContext(), matchs);

        BusForThread.INSTANCE.getBus().register(adapter);

        this.listView.setAdapter(adapter);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            BusForThread.INSTANCE.getBus().unregister(adapter);
        }catch (IllegalStateException e) {

        }
    }
}
