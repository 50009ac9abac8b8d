/*
 * Builds the settings screen: it inflates the layout, gives the ViewPager a seven-page adapter
 * built on the child fragment manager, and links the sliding tab strip to that pager. Other code
 * can set the static ITEM_TO_GET before this fragment resumes to open page 1 or 2; onResume acts
 * on it once and then resets it. refreshTabs swaps in a new adapter so every page is rebuilt, then
 * shows position 4.
 */
package fragment.settings;

import activities.GeneralFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltaRia.R;

import graphicalElements.SlidingTabLayout;

/**
 * Hosts the settings screen: a ViewPager of seven setting pages with a sliding tab strip over it.
 */
public class FragmentBufferSettings extends GeneralFragment {
	
	public void FragmentBufferSettings() {
		
	}
	
	SettingPagerAdapter matchPagerAdapter;
	ViewPager mViewPager;
	SlidingTabLayout mSlidingTabLayout;
	/**
	 * Static, so one request is shared by all instances; only 1 and 2 are acted on, and any other
	 * value is left as it is and ignored.
	 */
	public static int ITEM_TO_GET = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_buffer, container, false);

		setClassParameter();

		mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
		// The adapter uses the child fragment manager, so the pages belong to this fragment.
		matchPagerAdapter = new SettingPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(matchPagerAdapter);

		mSlidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
		mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(getContext(), R.color.orange));
		mSlidingTabLayout.setDistributeEvenly(true);
		mSlidingTabLayout.setViewPager(mViewPager);
		mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) { }
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { }
			@Override
			public void onPageScrollStateChanged(int arg0) { }
		});

		return rootView;

	}


	@Override
	public void onResume() {
		super.onResume();

		// If setCurrentItem throws IllegalStateException, the reset below is skipped, so the
		// request stays set and the next onResume tries it again.
		try {
			// Example: with ITEM_TO_GET = 2 the pager opens the FragmentConnexionTable page and
			// the value becomes 0, so a later resume stays on the current page.
			if (ITEM_TO_GET == 2 || ITEM_TO_GET == 1) {
				mViewPager.setCurrentItem(ITEM_TO_GET);
				ITEM_TO_GET = 0;
			}
		} catch (IllegalStateException ise) {
		}

	}

	/**
	 * FragmentStatePagerAdapter creates each page on demand through getItem.
	 */
	public class SettingPagerAdapter extends FragmentStatePagerAdapter {

		public SettingPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 5 each map to a page; the last branch, position 6, is the secondary
			// server.
			return position == 0 ? new FragmentArbitrage() : position == 1 ? new FragmentUtilisateur()
					: position == 2 ? new FragmentConnexionTable()
					: position == 3 ? new FragmentConnexionPrimaire() : position == 4 ? new FragmentRestauration()
					: position == 5 ? new FragmentImportation() : new FragmentConnexionSecondaire();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles must stay in the same order as getItem.
			return position == 0 ? getString(R.string.setting_Arbitrage)
					: position == 1 ? getString(R.string.setting_Utilisateur)
					: position == 2 ? getString(R.string.setting_Connexion)
					: position == 3 ? getString(R.string.setting_Connexion_Primaire)
					: position == 4 ? getString(R.string.restauration)
					: position == 5 ? getString(R.string.importation)
					: getString(R.string.setting_Connexion_Secondaire);
		}

		@Override
		public int getCount() {
			// Must match the branches in getItem and getPageTitle; any position above 5 falls to
			// their last branch.
			return 7;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every existing page as gone when the data
			// changes, so pages are recreated rather than reused.
			return POSITION_NONE;
		}

	}
	
	public void refreshTabs() {
		// A new adapter replaces the old one, so every page fragment is built again from getItem.
		matchPagerAdapter = new SettingPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(matchPagerAdapter);
		// With seven pages, getCount()-3 selects position 4.
		mViewPager.setCurrentItem(matchPagerAdapter.getCount()-3);
	}

}
