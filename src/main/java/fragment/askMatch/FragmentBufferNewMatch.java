package fragment.askMatch;

import activities.GeneralFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltaRia.R;

import graphicalElements.SlidingTabLayout;

/**
 * Onglets de la page nouveau match : match demandé à un serveur, ou match saisi à la main
 */
public class FragmentBufferNewMatch extends GeneralFragment {

    /**
     * Onglet ouvert à la création (0 = en ligne, 1 = à la main), choisi avant d'ouvrir la page puis
     * remis à 0.
     */
    public static int ITEM_TO_GET = 0;
    /**
     * Adapter du navigateur
     */
    NewMatchPagerAdapter newMatchPagerAdapter;
    /**
     * Bar des onglets
     */
    SlidingTabLayout mSlidingTabLayout;
    /**
     * Navigateur des onglets
     */
    ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buffer, container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // The pages are child fragments of this one, so they follow this fragment's lifecycle
        // rather than the activity's.
        newMatchPagerAdapter = new NewMatchPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(newMatchPagerAdapter);

        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.orange));
        mSlidingTabLayout.setDistributeEvenly(true);
        // setViewPager builds the tabs from the adapter's titles and applies the colours and even
        // spacing, so setAdapter and the two setters must come first.
        mSlidingTabLayout.setViewPager(mViewPager);

        // sélection de l'onglet demandé puis remise à zéro
        mViewPager.setCurrentItem(ITEM_TO_GET);
        ITEM_TO_GET = 0;
        return view;
    }

    /**
     * Adapter des onglets nouveau match
     */
    public class NewMatchPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * @param fm manager
         */
        public NewMatchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * @param position position
         * @return le fragment en fonction de la position choisie
         */
        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the manual tab. getCount limits positions to 0 and
            // 1, and a new fragment is returned each call because the state adapter creates and
            // destroys pages itself.
            return position == 0 ? new FragmentMatchCo() : new FragmentMatchPerso();
        }

        /**
         * @param position position
         * @return le nom de l'onglet
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.new_match_online);
            }
            return getString(R.string.own_Match);
        }

        @Override
        public int getCount() {
            // Must match getItem and getPageTitle, which only tell 0 apart from every other
            // position.
            return 2;
        }
    }

}
