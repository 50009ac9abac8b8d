/*
 * Hosts six swipeable statistics pages for one match in a ViewPager linked to a sliding tab strip.
 * onCreateView reads the serialized match from the activity's intent, builds the pager adapter on
 * the child fragment manager and ties the tabs to the pager. The adapter picks each page fragment
 * by index and takes tab titles from string resources or the match's team names. The archive flag
 * chooses the first page's fragment, and the flag and the selected page are saved across
 * recreation.
 */
package fragment.stats;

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

import renraTro.MatchBadminton;

import fragment.infosMatch.FragmentInfosMatchAllIn;
import fragment.infosMatch.FragmentInfosMatchAllInArchive;
import fragment.infosMatch.FragmentInfosMatchPlayers;

import graphicalElements.SlidingTabLayout;

public class FragmentBufferStats extends GeneralFragment {

	public void FragmentBufferStats() {}


	private boolean cameForArchive;
	private int currentPage;

	/**
	 * Sets the archive flag directly on the new instance, not in an arguments bundle, so after
	 * recreation it comes back only through the saved state read in onCreateView.
	 */
	public static FragmentBufferStats newInstance(boolean isArchive) {
		FragmentBufferStats fragmentMatch = new FragmentBufferStats();

		fragmentMatch.cameForArchive= isArchive;

		return fragmentMatch;
	}

	ViewPager mViewPager;
	StatPagerAdapter statPagerAdapter;
	SlidingTabLayout mSlidingTabLayout;
	private MatchBadminton match;


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("page",currentPage);
		outState.putBoolean("cameForArchive",cameForArchive);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_buffer, container, false);
		setClassParameter();

		// If the intent carries no extras, extra is null and getSerializable throws, so the catch
		// finishes the activity and returns the bare inflated view before the pager is built.
		Bundle extra = getActivity().getIntent().getExtras();
		try {
			match=(MatchBadminton)extra.getSerializable("match");
		} catch (NullPointerException e) {
			getActivity().finish();
			return v;
		}

		mViewPager = (ViewPager) v.findViewById(R.id.pager);
		// The adapter uses this fragment's child fragment manager, so the page fragments belong to
		// this fragment, not to the activity.
		statPagerAdapter = new StatPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(statPagerAdapter);


		// Restores the page index and archive flag written by onSaveInstanceState;
		// savedInstanceState is null on first creation.
		if (savedInstanceState!=null){
			mViewPager.setCurrentItem(savedInstanceState.getInt("page"));
			cameForArchive= savedInstanceState.getBoolean("cameForArchive");
		}

		mSlidingTabLayout = (SlidingTabLayout) v.findViewById(R.id.sliding_tabs);
		mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.orange));
		mSlidingTabLayout.setDistributeEvenly(true);
		mSlidingTabLayout.setViewPager(mViewPager);

		mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}

			@Override
			public void onPageSelected(int position) {
				// Tracks the selected tab so onSaveInstanceState can store it.
				currentPage=position;
			}
		});

		return v;
	}

	public class StatPagerAdapter extends FragmentStatePagerAdapter {

		public StatPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 5 match getCount. Position 0 shows the archive variant when
			// cameForArchive is true, and positions 3 and 4 pass team number 1 or 2.
			if(position==0){
				return cameForArchive? new FragmentInfosMatchAllInArchive():new FragmentInfosMatchAllIn();
			}else if(position==1){
				return new FragmentInfosMatchPlayers();
			}else if (position==2){
				return new FragmentMatchLines();
			}else if (position==3){
				return FragmentMachPiesPlayer.newInstance(1);
			}else if (position==4){
				return FragmentMachPiesPlayer.newInstance(2);
			}else if (position==5){
				return new FragmentMachPies();
			}else{
				return null;
			}
		}

		@Override
		public int getCount() {
			return 6;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if(position==0){
				return getString(R.string.about_General);
			}else if(position==1){
				return getString(R.string.players);
			}else if (position==2){
				return getString(R.string.stats_Time_Line_Echange);
			}else if (position==3){
				// Tabs 3 and 4 are titled with the team's player name, so match must already be
				// read when titles are requested.
				return match.getPlayerNameForTeam(1);
			}else if (position==4){
				return match.getPlayerNameForTeam(2);
			}else if (position==5){
				return getString(R.string.set_duration);
			}else {
				return getString(R.string.stats_pie);
			}
		}
	}
}
