package fragment.about;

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
 * Onglets de la page à propos
 */
public class FragmentBufferAbouts extends GeneralFragment {

    /**
     * Adapter du navigateur
     */
    AboutPagerAdapter matchPagerAdapter;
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

        // récpération des infos du fragment
        getArguments();
        // Initialisation des variable de classes
        setClassParameter();

        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // Uses the child fragment manager, so the about pages are owned by this fragment, not
        // by the activity.
        matchPagerAdapter = new AboutPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(matchPagerAdapter);


        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.orange));
        mSlidingTabLayout.setDistributeEvenly(true);
        // Called after setAdapter so the tab bar can read the three titles.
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


        return view;
    }

    public void FragmentBufferAbouts() {

    }

    /**
     * Adapter des onglets à propos
     */
    public class AboutPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * @param fm manager
         */
        public AboutPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * @param position position
         * @return le fragment en fonction de la position choisie
         */
        @Override
        public Fragment getItem(int position) {
            // Positions 0, 1 and 2 map to general, development and graphics; any other index falls
            // back to the general page.
            return position == 0 ? new FragmentAbout() : position == 1 ? new FragmentDvt() : position == 2 ? new FragmentGraphisme() : new FragmentAbout();
        }

        /**
         * @param position position
         * @return le nom de l'onglet
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(R.string.about_General);
            }

            if (position == 1) {
                return getString(R.string.about_Dvt);
            }

            // Every position other than 0 and 1 gets the graphics title, matching getItem's
            // position 2.
            return getString(R.string.about_Graph_Titre);
        }

        @Override
        public int getCount() {
            // Must match the positions handled in getItem and getPageTitle.
            return 3;
        }
    }

}
