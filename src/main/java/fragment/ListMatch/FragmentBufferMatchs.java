package fragment.ListMatch;

import activities.GeneralFragment;
import activities.ListMatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bdd.DAO_Match;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import graphicalElements.CustomViewPager;
import graphicalElements.SlidingTabLayout;

import java.util.ArrayList;

/**
 * Champ de match, composer de match en cours et de match sauvegardé
 */
public class FragmentBufferMatchs extends GeneralFragment {

    /**
     * Static so another screen can pick the tab before this fragment exists; onCreateView reads it
     * once and sets it back to 0, so the choice applies to one creation only.
     */
    public static int ITEM_TO_GET = 0;
    /**
     * Attribut pour les matchs en archivage
     */
    ArrayList<MatchBadminton> bufferMatch;
    /**
     * Attribut pour les matchs en cours
     */
    ArrayList<MatchBadminton> bufferMatchEnCours;

    /**
     * Bar des onglets
     */
    SlidingTabLayout mSlidingTabLayout;
    /**
     * Navigateur des onglets
     */
    CustomViewPager mViewPager;
    /**
     * Adapter du navigateur
     */
    MatchPagerAdapter matchPagerAdapter;


    /**
     * *******************************************
     * Rafraîchit les onglets avec les matchs archivés
     * *******************************************
     */
    public void refreshTabs() {
        // Any failure is swallowed, including a missing view, so calling this before onCreateView
        // leaves the old lists and tabs unchanged.
        try {
            DAO_Match daoMatch = new DAO_Match(context);
            daoMatch.open();
            bufferMatch = daoMatch.recup_all_match(DAO_Match.orderTournoiMatch);
            daoMatch.close();
            // Binding the ViewPager again makes the tab bar rebuild its titles, so the new list
            // sizes show in the counts.
            mSlidingTabLayout.setViewPager(mViewPager);
        } catch (Exception e) {

        }
    }

    /**
     * *******************************************
     * Rafraîchit les onglets avec les matchs en cours
     * *******************************************
     */
    public void refreshTabsEnCours() {
        try {
            DAO_Match daoMatch = new DAO_Match(context);
            daoMatch.open();
            bufferMatchEnCours = daoMatch.recup_all_save(DAO_Match.orderTournoiMatch);
            daoMatch.close();
            // Rebinds the tab bar so the "in progress" count is recomputed from the new list.
            mSlidingTabLayout.setViewPager(mViewPager);
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buffer_no_swipe, container, false);
        // Initialisation des variable de classes
        setClassParameter();

        // Récupération des matchs manuel du bdd
        DAO_Match daoMath = new DAO_Match(context);
        daoMath.open();
        bufferMatch = daoMath.recup_all_match(DAO_Match.orderTournoiMatch);
        try {
            // A StringIndexOutOfBoundsException while reading saved matches falls back to an empty
            // list, so the tab title can still call size() without a null check.
            bufferMatchEnCours = daoMath.recup_all_save(DAO_Match.orderTournoiMatch);
        } catch (StringIndexOutOfBoundsException ex) {
            bufferMatchEnCours = new ArrayList<MatchBadminton>();
        }
        // The DAO is closed only after both reads; an exception other than the one caught above
        // leaves it open.
        daoMath.close();

        mViewPager = (CustomViewPager) view.findViewById(R.id.pager);
        // Built on the child fragment manager, so tab fragments are owned by this fragment.
        matchPagerAdapter = new MatchPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(matchPagerAdapter);
        // Swiping is turned off, so tabs change only through the tab bar or setCurrentItem.
        mViewPager.setPagingEnabled(false);

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.orange));
        mSlidingTabLayout.setDistributeEvenly(true);
        // Must come after the adapter is set, because the tab bar reads titles and count from it.
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // sélection de l'onglet demandé puis remise à zéro
        mViewPager.setCurrentItem(ITEM_TO_GET);
        ITEM_TO_GET = 0;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void FragmentBufferMatchs() {

    }

    /**
     * Adapter des onglets de matchs
     */
    public class MatchPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * @param fm manager
         */
        public MatchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * @param position position
         * @return le fragment en fonction de la position choisie
         */
        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 map to competition, in-progress and archive; any other index
            // falls back to the in-progress list.
            return position == 0 ? new FragmentMatchCompetition() : position == 1 ? new FragmentMatchEnCours() : position == 2 ? new FragmentMatchArchive() : new FragmentMatchEnCours();
        }

        /**
         * @param position position
         * @return le nom de l'onglet
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 1) {
                return getString(R.string.match) + " (" + bufferMatchEnCours.size() + ")";
            }

            if (position == 2) {
                // -1 means the activity has no archive count, so the local list size is shown
                // instead.
                if (ListMatch.getInstance().numberOfMatchOnArchive != -1)
                    return getString(R.string.match_archi) + " (" + ListMatch.getInstance().numberOfMatchOnArchive + ")";
                else
                    return getString(R.string.match_archi) + " (" + bufferMatch.size() + ")";
            }

            return getString(R.string.competition);
        }

        @Override
        public int getCount() {
            // Must match the positions handled in getItem and getPageTitle.
            return 3;
        }
    }

}
