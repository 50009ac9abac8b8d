/*
 * Draws two pie charts from the match and the stats loaded by setInitialValues. One chart has a
 * slice per set for its duration. The other has two slices per set, one for each team's points as
 * a share of all exchanges in the match. onCreateView configures the look of both charts first,
 * then setData fills both datasets and redraws them.
 */
package fragment.stats;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.beltaRia.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Pie charts of per-set durations and of each side's share of the exchanges, set by set.
 */
public class FragmentMachPies extends FragmentStatGeneric implements SeekBar.OnSeekBarChangeListener,
							OnChartValueSelectedListener{


		/**
		 * Both charts are looked up in onCreateView and must exist before setData runs.
		 */
		PieChart durationPie;
		PieChart exchangesPie;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_stats_match_pie, container, false);

		// Must run first: it loads match and stats and sets axisSize and legendSize, which the
		// chart setup below uses.
		setInitialValues(getActivity().getIntent());

		durationPie = (PieChart)v.findViewById(R.id.pie_duration);
		exchangesPie= (PieChart)v.findViewById(R.id.pie_exchanges);

		// The setup calls come before setData, which only builds the data and redraws.
		setDurationChart();
		setExchangeChart();
		setData();

		return v;
	}


	@Override
	public void setData() {
		setDataDuration();
		setDataExchanges();
	}

	private void setExchangeChart(){

		// Raw values are drawn here because each entry is already a whole-number percentage
		// computed in setDataExchanges.
		exchangesPie.setUsePercentValues(false);
		exchangesPie.setDescription(new Description());
		exchangesPie.setExtraOffsets(5, 10, 5, 5);

		exchangesPie.setDragDecelerationFrictionCoef(0.95f);

		exchangesPie.setCenterText(generateCenterSpannableText(getString(R.string.point_repartition)));

		exchangesPie.setDrawHoleEnabled(true);
		exchangesPie.setHoleColor(Color.WHITE);

		exchangesPie.setTransparentCircleColor(Color.WHITE);
		exchangesPie.setTransparentCircleAlpha(110);

		exchangesPie.setHoleRadius(58f);
		exchangesPie.setTransparentCircleRadius(61f);

		exchangesPie.setDrawCenterText(true);

		exchangesPie.setRotationAngle(0);
		exchangesPie.setRotationEnabled(true);
		exchangesPie.setHighlightPerTapEnabled(true);

		exchangesPie.setOnChartValueSelectedListener(this);
		exchangesPie.animateY(1400, Easing.EaseInOutQuad);

		Legend l = exchangesPie.getLegend();
		l.setForm(Legend.LegendForm.CIRCLE);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
	}

	private void setDataExchanges() {

		ArrayList<PieEntry> entries = new ArrayList<>();
		ArrayList<String> xVals = new ArrayList<>();

		// Every set's shares use the exchange count of the whole match as the denominator, so each
		// slice is a percentage of the match, not of its own set.
		int nbEchange = stats.getNumberOfExchanges();
		int iEntrie=0;
		for (int iSet=0; iSet < match.getNombreSetFromScoreArray();iSet++){
			long pointSetTeamOne = stats.getNumberOfPointForTeamOnSet(1,iSet+1);
			long pointSetTeamTwo = stats.getNumberOfPointForTeamOnSet(2,iSet+1);

			long sharePointTeamOne;
			long sharePointTeamTwo;
			// Long integer division truncates, so 13 points out of 40 exchanges gives 1300 / 40 =
			// 32. With no exchanges, both shares are 0 instead of dividing by zero.
			if(nbEchange!=0) {
				sharePointTeamOne = pointSetTeamOne * 100 / nbEchange;
				sharePointTeamTwo = pointSetTeamTwo * 100 / nbEchange;
			}else{
				sharePointTeamOne = 0;
				sharePointTeamTwo=0;
			}

			// Each set adds two entries, team one then team two. iEntrie points at the label just
			// added, so it equals 2 * iSet for the first entry and 2 * iSet + 1 for the second.
			xVals.add(getString(R.string.set)+" "+String.valueOf(iSet+1)+" "+match.getPlayerNameForTeam(1));
			entries.add(new PieEntry(sharePointTeamOne, xVals.get(iEntrie)));
			iEntrie++;
			xVals.add(getString(R.string.set)+" "+String.valueOf(iSet+1)+" "+match.getPlayerNameForTeam(2));
			entries.add(new PieEntry(sharePointTeamTwo, xVals.get(iEntrie)));
			iEntrie++;
		}

		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);

		// Entries take these six colours in order, and the chart starts the list again when there
		// are more entries, so three sets use each colour once.
		ArrayList<Integer> colors = new ArrayList<>();
		colors.add(ContextCompat.getColor(getActivity(), R.color.colorStatOne));
		colors.add(ContextCompat.getColor(getActivity(), R.color.colorStatTwo));
		colors.add(ContextCompat.getColor(getActivity(), R.color.colorStatThree));
		colors.add(ContextCompat.getColor(getActivity(), R.color.colorStatFour));
		colors.add(ContextCompat.getColor(getActivity(), R.color.colorStatFive));
		colors.add(ContextCompat.getColor(getActivity(), R.color.colorStatSix));
		dataSet.setColors(colors);


		PieData data = new PieData(dataSet);
		data.setValueFormatter(new TimeFormatter());
		data.setValueTextSize(axisSize);
		data.setValueTextColor(Color.WHITE);

		exchangesPie.setData(data);

		// Clears any highlighted slice before invalidate redraws the chart with the new data.
		exchangesPie.highlightValues(null);

		exchangesPie.invalidate();
	}

	private void setDurationChart(){

		// Percent mode makes the slices show each set's share of the total time.
		durationPie.setUsePercentValues(true);
		durationPie.setDescription(new Description());
		durationPie.setExtraOffsets(5, 10, 5, 5);

		durationPie.setDragDecelerationFrictionCoef(0.95f);

		durationPie.setCenterText(generateCenterSpannableText(getString(R.string.set_duration)));

		durationPie.setDrawHoleEnabled(true);
		durationPie.setHoleColor(ContextCompat.getColor(getActivity(), R.color.gray));

		durationPie.setTransparentCircleColor(ContextCompat.getColor(getActivity(), R.color.gray));
		durationPie.setTransparentCircleAlpha(110);

		durationPie.setHoleRadius(58f);
		durationPie.setTransparentCircleRadius(61f);

		durationPie.setDrawCenterText(true);

		durationPie.setRotationAngle(0);
		durationPie.setRotationEnabled(true);
		durationPie.setHighlightPerTapEnabled(true);

		durationPie.setOnChartValueSelectedListener(this);
		durationPie.animateY(1400, Easing.EaseInOutQuad);

		Legend l = durationPie.getLegend();
		l.setForm(Legend.LegendForm.CIRCLE);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
		l.setTextSize(legendSize);
	}

	/**
	 * Takes milliseconds and gives minutes: 150000 gives 2.5.
	 */
	private float getMinsFromSecs(long duration){
		return duration/60000f;
	}

	private void setDataDuration(){

		ArrayList<PieEntry> entries = new ArrayList<>();
		ArrayList<String> xVals = new ArrayList<>();

		for (int iSet=0; iSet < match.getNombreSetFromScoreArray();iSet++){
			// Set numbers passed to stats start at 1, while iSet indexes xVals from 0. Durations
			// come in milliseconds and become minutes, so 150000 ms gives a slice of 2.5. Percent
			// mode then shows each set's share of the total.
			long duration = stats.getDurationOfSet(iSet+1);

			xVals.add(getString(R.string.set)+" "+String.valueOf(iSet+1));

			entries.add(new PieEntry(getMinsFromSecs(duration), xVals.get(iSet)));
		}

		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);

		// Three colours, one per set; a fourth or fifth set reuses them from the start.
		ArrayList<Integer> colors = new ArrayList<>();
		colors.add(ContextCompat.getColor(getActivity(), R.color.colorStatOne));
		colors.add(ContextCompat.getColor(getActivity(), R.color.colorStatTwo));
		colors.add(ContextCompat.getColor(getActivity(), R.color.colorStatThree));
		dataSet.setColors(colors);


		PieData data = new PieData(dataSet);
		data.setValueFormatter(new TimeFormatter());
		data.setValueTextSize(axisSize);
		data.setValueTextColor(Color.WHITE);

		durationPie.setData(data);

		durationPie.highlightValues(null);

		durationPie.invalidate();
	}

	/**
	 * Applies three styles across the whole string, from 0 to its length: 1.5 times the normal
	 * size, italic, and the white colour resource.
	 */
	private SpannableString generateCenterSpannableText(String string) {

		SpannableString s = new SpannableString(string);

		s.setSpan(new RelativeSizeSpan(1.5f), 0, s.length(), 0);
		s.setSpan(new StyleSpan(Typeface.ITALIC), 0, s.length(), 0);
		s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.white)), 0, s.length(), 0);

		return s;
	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Holds a number format with grouping and two decimals, so 1234.5 would read 1,234.50.
	 */
	public class TimeFormatter extends ValueFormatter{
		private DecimalFormat mFormat;

		public TimeFormatter() {
			mFormat = new DecimalFormat("###,###,##0.00");
		}
	}

}
