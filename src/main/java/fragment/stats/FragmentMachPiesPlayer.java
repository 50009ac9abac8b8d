package fragment.stats;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.beltaRia.R;

import general.Traitement;

import java.util.ArrayList;

/**
 * Pie of the kinds of points of one side (team 1: players one and three, team 2: players two
 * and four), over the whole match: rallies it won with a drop, smash or lob, and the faults it made.
 */
public class FragmentMachPiesPlayer extends FragmentStatGeneric {

	PieChart pointsPie;

	public static FragmentMachPiesPlayer newInstance(int team) {
		FragmentMachPiesPlayer fragment = new FragmentMachPiesPlayer();
		Bundle args = new Bundle();
		args.putInt("team", team);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_stats_pie_player, container, false);

		// Must run before stats is tested, as it fills stats and match from the intent.
		setInitialValues(getActivity().getIntent());
		// Same rule as the line chart page: without stats the screen is closed.
		if (stats==null){getActivity().finish(); return v;}

		pointsPie = (PieChart)v.findViewById(R.id.pie_points);

		Description description = new Description();
		description.setText("");
		pointsPie.setDescription(description);
		pointsPie.setCenterText(getString(R.string.stats_point_kinds));
		pointsPie.setDrawCenterText(true);
		pointsPie.setDrawHoleEnabled(true);
		pointsPie.setHoleColor(ContextCompat.getColor(getActivity(), R.color.gray));
		// MPAndroidChart takes a percentage of the pie's radius here, leaving a ring 42% wide.
		pointsPie.setHoleRadius(58f);
		pointsPie.animateY(1400, Easing.EaseInOutQuad);

		Legend l = pointsPie.getLegend();
		l.setForm(Legend.LegendForm.CIRCLE);
		l.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
		l.setTextSize(legendSize);

		setData();

		return v;
	}

	@Override
	protected void setData() {
		// Counts in the order of Stats.getEveryKindOfPoints: drop, smash, lob, direct fault,
		// service fault; -1 takes every set.
		int team = getArguments().getInt("team");
		// Any team value other than 1 is read as team 2.
		int[] points = stats.getEveryKindOfPoints(-1, team == 1 ? match.getPlayerOne() : match.getPlayerTwo());
		// In doubles, the partner's counts are added kind by kind: 2 drops plus 3 drops give a
		// slice of 5. Both arrays must be the same length.
		if (!Traitement.isSimple(match.getdiscipline())) {
			int[] partnerPoints = stats.getEveryKindOfPoints(-1, team == 1 ? match.getPlayerThree() : match.getPlayerFour());
			for (int i = 0; i < points.length; i++) {
				points[i] += partnerPoints[i];
			}
		}
		// labels and kindColors follow the order of the counts, one entry per kind, and must be at
		// least as long as points.
		String[] labels = {getString(R.string.stats_kind_drop), getString(R.string.stats_kind_smash),
				getString(R.string.stats_kind_lob), getString(R.string.stats_kind_direct_fault),
				getString(R.string.stats_kind_service_fault)};
		int[] kindColors = {R.color.colorStatOne, R.color.colorStatTwo, R.color.colorStatThree,
				R.color.colorStatFour, R.color.colorStatFive};

		// A kind with no point gets no slice.
		ArrayList<PieEntry> entries = new ArrayList<>();
		ArrayList<Integer> colors = new ArrayList<>();
		for (int i = 0; i < points.length; i++) {
			if (points[i] > 0) {
				entries.add(new PieEntry(points[i], labels[i]));
				colors.add(ContextCompat.getColor(getActivity(), kindColors[i]));
			}
		}

		// entries is empty when the side has no counted point, and the pie then shows no slice.
		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		// colors holds only the kinds that were kept, in the same order as entries, so each slice
		// keeps its kind's colour even when earlier kinds are skipped.
		dataSet.setColors(colors);

		PieData data = new PieData(dataSet);
		data.setValueTextSize(axisSize);
		data.setValueTextColor(Color.WHITE);

		pointsPie.setData(data);
		pointsPie.invalidate();
	}
}
