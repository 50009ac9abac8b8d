package fragment.stats;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Stat page with one check box per set, to choose the sets the chart shows.
 */
public class FragmentStatSetGeneric extends FragmentStatGeneric {
	protected CheckBox set1;
	protected CheckBox set2;
	protected CheckBox set3;
	protected CheckBox set4;
	protected CheckBox set5;

	/**
	 * The boxes of the sets played are shown and checked, the others hidden; a change redraws.
	 * The boxes must be assigned first.
	 */
	protected void initCheckBox(){
		CheckBox[] boxes = {set1, set2, set3, set4, set5};
		// Sets with any point, the one in progress included.
		int nbSet = match.getNombreSetFromScoreArray();
		CompoundButton.OnCheckedChangeListener redraw = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setData();
			}
		};
		// Five boxes cover at most five sets. With nbSet 3, boxes 1 to 3 are shown and checked,
		// and boxes 4 and 5 are hidden.
		for (int i = 0; i < boxes.length; i++) {
			boxes[i].setChecked(i < nbSet);
			boxes[i].setVisibility(i < nbSet ? View.VISIBLE : View.GONE);
			// The listener is set after setChecked, so on the first call filling the boxes does
			// not trigger setData.
			boxes[i].setOnCheckedChangeListener(redraw);
		}
	}
}
