/*
 * Plots both sides' running scores stroke by stroke as two lines on one chart, with one segment
 * for each set ticked in the check boxes. onCreateView loads the match and stats, binds the five
 * check boxes and makes the chart static before the first setData. setData rebuilds every entry
 * list from the checked sets in order, then applies the names and colours. addEntryForSet shares
 * the x counter iReel across sets, so consecutive sets are drawn one after another.
 */
package fragment.stats;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.beltaRia.R;

import general.Traitement;

import java.util.ArrayList;

import objectMatch.Coup;
import objectMatch.Stats;

public class FragmentMatchLines extends FragmentStatSetGeneric{
	private LineChart chart;
	/**
	 * xVals, yVals and y2Vals grow together: each start point and each kept stroke adds one label
	 * and one point to each line.
	 */
	private ArrayList<String> xVals;
	private ArrayList<Entry> yVals;
	private ArrayList<Entry> y2Vals;
	private LineDataSet lineSet1;
	private LineDataSet lineSet2;
	/**
	 * Running x position across all checked sets; setData resets it to 0.
	 */
	private int iReel;
	
	@Override
	public void onResume() {
		super.onResume();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_stats_match_lines, container, false);

		setInitialValues(getActivity().getIntent());
		// Without stats there is nothing to plot, so the activity is finished and the view is
		// returned before any chart or check box is touched.
		if (stats==null){getActivity().finish(); return v;}
		chart=(LineChart)v.findViewById(R.id.chart);
		xVals= new ArrayList<>();
		yVals= new ArrayList<>();
		y2Vals= new ArrayList<>();

		set1=(CheckBox)v.findViewById(R.id.set1);
		set2=(CheckBox)v.findViewById(R.id.set2);
		set3=(CheckBox)v.findViewById(R.id.set3);
		set4=(CheckBox)v.findViewById(R.id.set4);
		set5=(CheckBox)v.findViewById(R.id.set5);
		initCheckBox();

		chart.setHorizontalScrollBarEnabled(false);
		chart.setVerticalScrollBarEnabled(false);
		chart.setPinchZoom(false);
		// Touch, drag and zoom are all off, so the chart stays a fixed picture.
		chart.setTouchEnabled(false);
		chart.setDragEnabled(false);
		chart.setScaleEnabled(false);
		
		// Needs chart and the five check boxes bound above.
		setData();

		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextSize(axisSize);
		xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
		xAxis.setDrawAxisLine(true);
		xAxis.setDrawGridLines(false);
		
		YAxis axisLeft = chart.getAxisLeft();
		axisLeft.setTextSize(axisSize);
		axisLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
		axisLeft.setValueFormatter(new MyYAxisValueFormatter(2));

		YAxis axisRight = chart.getAxisRight();
		axisRight.setTextSize(axisSize);
		axisRight.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
		axisRight.setValueFormatter(new MyYAxisValueFormatter(2));
		
		Legend legende= chart.getLegend();
		legende.setFormSize(10);
		legende.setForm(Legend.LegendForm.LINE);
		legende.setTextSize(legendSize);
		legende.setTextColor(Color.WHITE);
		legende.setXEntrySpace(5f);
		legende.setYEntrySpace(5f);
		
		Description def = new Description();
		def.setText(getString(R.string.time_line_def));
		def.setTextSize(descriptionSize);
		def.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
		chart.setDescription(def);

        return v;
	}
	@Override
	protected void setData(){
		// Everything is rebuilt from empty, so calling setData again does not append to the old
		// lines.
		iReel=0;
		xVals.clear();
		yVals.clear();
		y2Vals.clear();

		// Sets are appended in order from 1 to 5, skipping unchecked ones, so x positions keep
		// increasing.
		if (set1.isChecked()) addEntryForSet(1);
		if (set2.isChecked()) addEntryForSet(2);
		if (set3.isChecked()) addEntryForSet(3);
		if (set4.isChecked()) addEntryForSet(4);
		if (set5.isChecked()) addEntryForSet(5);
		String label1;
		String label2;
		// Singles labels use each player's name. Doubles labels join the family names of players
		// one and three for one team, and of players two and four for the other.
		if (Traitement.isSimple((match.getdiscipline()))) {
			label1= match.getPlayerOne().getTheName();
			label2 = match.getPlayerTwo().getTheName();
		}else{
			label1= match.getPlayerOne().getFamilyName()+"/"+match.getPlayerThree().getFamilyName();
			label2= match.getPlayerTwo().getFamilyName()+"/"+match.getPlayerFour().getFamilyName();
		}


		lineSet1 = new LineDataSet(yVals, label1);
		lineSet1.setColor(ContextCompat.getColor(getContext(), R.color.colorStatPlayerOne));
		lineSet1.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorStatPlayerOne));
		lineSet1.setLineWidth(1f);
		lineSet1.setDrawCircleHole(false);
		// A value text size of 0 keeps point values from being drawn on the lines.
		lineSet1.setValueTextSize(0);
		lineSet1.setDrawCircles(false);

		lineSet2 = new LineDataSet(y2Vals,label2);
		lineSet2.setColor(ContextCompat.getColor(getContext(), R.color.colorStatPlayerTwo));
		lineSet2.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorStatPlayerTwo));
		lineSet2.setDrawCircles(false);
		lineSet2.setLineWidth(1f);
		lineSet2.setDrawCircleHole(false);
		lineSet2.setValueTextSize(0);
		
		ArrayList<ILineDataSet> listeDataSet= new ArrayList<>();
	    listeDataSet.add(lineSet1);
	    listeDataSet.add(lineSet2);
	    LineData line= new LineData(listeDataSet);
	    line.setValueTextSize(0);
	    
	    chart.setData(line);
	    chart.animateY(2000, Easing.EaseOutBack);
	    chart.invalidate();
	}

	private void addEntryForSet(int set){

		// Every set starts with a 0-0 point at the current iReel, which is the x of the previous
		// set's last kept stroke, so both lines drop back to zero there.
		xVals.add(String.valueOf(0));
		yVals.add(new Entry(iReel, 0));
		y2Vals.add(new Entry(iReel, 0));	

		int nbCoupDuSet =0;
	    for (int i = 0 ; i <stats.getListCoups().size();i++){
	    	// -1 takes the strokes of every set
	    	if(((Coup) stats.getListCoups().get(i)).getSet()==set || set == -1){
	    		// Both branches of the beneficiary test act the same way. A yellow card leaves
	    		// iReel and the stroke count unchanged and is not plotted, and any other type
	    		// advances iReel by 1. For example, a point, a yellow card and a fault in set 1
	    		// give points at x 0, 1 and 2, and set 2 then starts at x 2.
	    		boolean keepTheScore=true;
	    		if( ((Coup) stats.getListCoups().get(i)).getJoueurBeneficiaire().getLicense().equals(match.getPlayerOne().getLicense())){
						 if(((Coup) stats.getListCoups().get(i)).getTypeCoup().equals( Stats.getCartonJaune())){
							 keepTheScore=false;
						 }else if(((Coup) stats.getListCoups().get(i)).getTypeCoup().equals(Stats.getCartonRouge())){
							 iReel++;
						 }else if(((Coup) stats.getListCoups().get(i)).getTypeCoup().equals(Stats.getFauteDirecte())){
							 iReel++;
						 }else if(((Coup) stats.getListCoups().get(i)).getTypeCoup().equals(Stats.getFauteService())){
							 iReel++;
						 }else{
							//1 est ajouter a chaque execution de la fonction 
							 iReel++;
						 }
						 if (keepTheScore) nbCoupDuSet++;

				}else{
					if (((Coup) stats.getListCoups().get(i)).getTypeCoup().equals( Stats.getCartonJaune())){
						 keepTheScore=false;
					 }else if(((Coup) stats.getListCoups().get(i)).getTypeCoup().equals(Stats.getCartonRouge())){
						 iReel++;
					 }else if(((Coup) stats.getListCoups().get(i)).getTypeCoup().equals(Stats.getFauteDirecte())){
						 iReel++;
					 }else if(((Coup) stats.getListCoups().get(i)).getTypeCoup().equals(Stats.getFauteService())){
						 iReel++;
					 }else{
						//1 est ajouter a chaque execution de la fonction 
						 iReel++;
					 }
					if (keepTheScore) nbCoupDuSet++;
				}
	    		if (keepTheScore){
				xVals.add(String.valueOf(nbCoupDuSet));	
				// Each kept stroke plots the scores recorded on it, team one on yVals and team two
				// on y2Vals, at the new x.
				yVals.add(new Entry(iReel, ((Coup) stats.getListCoups().get(i)).getScore1DuCoup()));
				y2Vals.add(new Entry(iReel, ((Coup) stats.getListCoups().get(i)).getScore2DuCoup()));
					}
	    	}
	     }
	 }

	 /**
	  * Formats axis values with two decimal places through DefaultAxisValueFormatter.
	  */
	 public class MyYAxisValueFormatter extends DefaultAxisValueFormatter{

		 public MyYAxisValueFormatter(int digits) {
			 super(digits);
		 }
	 }
}
