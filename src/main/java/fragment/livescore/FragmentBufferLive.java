/*
 * Groups live matches into one tab per event and shows each group in a FragmentLive page inside a
 * ViewPager with a TabLayout. Matches arrive one at a time from the Otto bus via onMatchReceived,
 * which files them into matchsOrdered by event id. A single shared UpdateRunnable then applies the
 * newest group after a 750 ms delay on the main thread. adapterModel is the snapshot the pager
 * adapter reads for counts, titles and page contents, and fragmentMap keeps the live page
 * fragments keyed by position so one tab can be refreshed in place.
 */
package fragment.livescore;

import activities.GeneralFragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import fenvoTec.BusForThread;

import com.google.android.material.tabs.TabLayout;
import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import general.Traitement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import models.Match;

public class FragmentBufferLive extends GeneralFragment {
    TextView noMatch;
    LivePagerAdapter matchPagerAdapter;
    ViewPager mViewPager;
    TabLayout mSlidingTabLayout;

    /**
     * Snapshot read by the pager adapter, holding one list per event; it is null until orderMatchs
     * or an update assigns it, and then the pager shows zero pages.
     */
    ArrayList<List<Match>>  adapterModel;

    /**
     * Position (as a string) to page fragment, filled by getItem and emptied by destroyItem, so it
     * holds only pages the pager currently has.
     */
    HashMap<String, FragmentLive> fragmentMap;

    ArrayList<FragmentLive> fragments;

    List<Match> matchs;
    /**
     * Working grouping built by onMatchReceived; each inner list holds matches of one event in
     * arrival order.
     */
    ArrayList<List<Match>> matchsOrdered;


    Handler handler;
    UpdateRunnable synchronizedUpdate;


     @Subscribe public void onMatchReceived(Match match) {
         if (match == null || match.pair1 == null)
             return;

         int pos = -1;
         List<Match> matchsToPassToFragment = null;
         if(matchsOrdered == null) matchsOrdered = new ArrayList<>();

         boolean found = false;

         // The loop stops early at the first empty group, though groups created here always hold
         // at least one match.
         for (int i = 0; i < matchsOrdered.size() && matchsOrdered.get(i).size() !=0; i++) {
             Match draw = matchsOrdered.get(i).get(0);

             if (match.draw.eventid.equals(draw.draw.eventid)) {
                 // Duplicates are matched by number; a repeated match leaves pos at -1 and the
                 // list null, so the later updateFragment finds no fragment and does nothing.
                 if (!isMatchOnList(match, matchsOrdered.get(i))) {
                     matchsOrdered.get(i).add(match);
                     matchsToPassToFragment = matchsOrdered.get(i);

                     pos = i;
                 }

                 found = true;

                 break;
             }
         }

         // An unseen event becomes a new last tab; for example, matches of events A, A, B give
         // [[m1, m2], [m3]] and m3 gets pos 1.
         if (!found) {
             matchsToPassToFragment = new ArrayList<>();
             matchsToPassToFragment.add(match);

             matchsOrdered.add(matchsToPassToFragment);

             pos = matchsOrdered.size() - 1;
         }

         if(getActivity() != null){
             final List<Match> finalMatchsToPassToFragment = matchsToPassToFragment;
             final int finalPosOfFragmentToUpdate = pos;
             getActivity().runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                     // Debounce: only the last update within the delay is applied
                     handler.removeCallbacks(synchronizedUpdate);
                     synchronizedUpdate.finalMatchsToPassToFragment = finalMatchsToPassToFragment;
                     synchronizedUpdate.finalPosOfFragmentToUpdate = finalPosOfFragmentToUpdate;

                     handler.postDelayed(synchronizedUpdate, 750);
                 }
             });
         }
    }

    /**
     * Returns true as soon as a match with the same number is present; an empty list gives false.
     */
    private boolean isMatchOnList(Match match, List<Match> matches) {
        boolean found = false;
        for (int i = 0; i < matches.size(); i++) {
            Match tmp = matches.get(i);
            if(tmp.number == match.number)
                return true;
        }

        return found;
    }

    /**
     * If no page fragment is registered for pos, or its view (and adapter) does not exist yet, the
     * resulting NullPointerException is caught and the update is dropped.
     */
    private void updateFragment(List<Match> matchs, int pos) {
        try{
            FragmentLive fragment = fragmentMap.get(String.valueOf(pos));
            fragment.updateAdapter(matchs);
        } catch (NullPointerException e) {}

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_buffer_live, container, false);
        setClassParameter();

        fragmentMap = new HashMap<>();

        // Registering here makes this fragment start receiving matches before the handler and
        // runnable below are created.
        BusForThread.INSTANCE.getBus().register(this);

        mViewPager = (ViewPager) v.findViewById(R.id.pager);

        noMatch = (TextView) v.findViewById(R.id.no_match);

        mSlidingTabLayout = (TabLayout) v.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.orange));

        mSlidingTabLayout.setVisibility(View.INVISIBLE);
        noMatch.setVisibility(View.VISIBLE);

        orderMatchs();
        setModel();

        handler = new Handler();
        synchronizedUpdate = new UpdateRunnable();

        return v;
    }

    /**
     * Single reusable task: each new post overwrites its two fields, so only the last scheduled
     * group and position reach updateFragment.
     */
    private class UpdateRunnable implements Runnable{
        public List<Match> finalMatchsToPassToFragment;
        public int finalPosOfFragmentToUpdate;

        @Override public void run() {
            if(getActivity() != null)
                getActivity().runOnUiThread(new Runnable(){
                    @Override public void run() {
                        // Shallow copy, so the inner lists stay shared with matchsOrdered and
                        // later additions show up in adapterModel too.
                        adapterModel = new ArrayList<List<Match>>(matchsOrdered);
                        // Because getItemPosition returns POSITION_NONE, this makes the pager drop
                        // its pages and rebuild them from the new adapterModel.
                        matchPagerAdapter.notifyDataSetChanged();
                        updateFragment(finalMatchsToPassToFragment, finalPosOfFragmentToUpdate);
                    }
                });
        }
    }

    private void setModel() {
        matchPagerAdapter = new LivePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(matchPagerAdapter);
        mSlidingTabLayout.setupWithViewPager(mViewPager);
    }

    private String getTitleForEventForPos(int pos) {
        // An event group with no matches gets the fixed title "Inconnue".
        if(adapterModel.get(pos).size() == 0)
            return "Inconnue";

        return adapterModel.get(pos).get(0).eventname;
    }

    /**
     * Also toggles visibility: the tabs show when a model exists, otherwise the no-match text
     * shows, and this runs whenever the pager asks for its count.
     */
    private int getNumberOfEvents() {
        if(adapterModel == null) {
            mSlidingTabLayout.setVisibility(View.INVISIBLE);
            noMatch.setVisibility(View.VISIBLE);
            return 0;
        }

        mSlidingTabLayout.setVisibility(View.VISIBLE);
        noMatch.setVisibility(View.INVISIBLE);

        return adapterModel.size();
    }

    private List<Match> getMatchsForPos(int pos) {
        return adapterModel.get(pos);
    }

    /**
     * Groups matchs by the id that Traitement.getIdFromBaseId derives from each event id, creating
     * a new group for the first match of each id.
     */
    private void orderMatchs() {
        if(matchs == null) return;

        adapterModel = new ArrayList<>();

        for(int i  = 0; i < matchs.size(); i++){
            boolean found = false;

            Match match = matchs.get(i);

            List<Match> matchs = new ArrayList<>();

            for (int j = 0; j < adapterModel.size(); j++) {
                Match draw = adapterModel.get(j).get(0);

                if(Traitement.getIdFromBaseId(match.draw.eventid) == Traitement.getIdFromBaseId(draw.draw.eventid)) {
                    adapterModel.get(j).add(match);
                    found = true;
                    break;
                }
            }

            if(!found) {
                matchs = new ArrayList<>();
                matchs.add(match);
                adapterModel.add(matchs);
            }
        }
    }

    public class LivePagerAdapter extends FragmentStatePagerAdapter {

        public LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentLive fragment = FragmentLive.newInstance(getMatchsForPos(position));
            fragmentMap.put(String.valueOf(position), fragment);

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            fragmentMap.remove(String.valueOf(position));
        }

        @Override
        public int getCount() {
            return getNumberOfEvents();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTitleForEventForPos(position);
        }

        @Override public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            BusForThread.INSTANCE.getBus().unregister(this);
        }catch (IllegalArgumentException e) {

        }

    }

    /**
     * The void return type makes this an ordinary empty method, not a constructor.
     */
    public void FragmentBufferLive() {

    }
}
