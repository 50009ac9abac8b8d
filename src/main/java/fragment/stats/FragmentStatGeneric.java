/*
 * Base for the match statistics fragments. setInitialValues loads the match from the intent's
 * "match" extra, reads its stats from the database and picks text sizes, larger on tablets.
 * Subclasses call it before using these values and override setData.
 */
package fragment.stats;

import activities.GeneralFragment;

import android.content.Intent;
import android.os.Bundle;

import bdd.DAO_Stats;

import renraTro.MatchBadminton;

import objectMatch.Stats;

public class FragmentStatGeneric extends GeneralFragment {
	protected MatchBadminton match;
	protected Stats stats;
	float legendSize;
	float descriptionSize;
	float axisSize;

	protected void setInitialValues(Intent oldIntent){

		Bundle extra = oldIntent.getExtras();
		match=(MatchBadminton)extra.getSerializable("match");
		DAO_Stats db = new DAO_Stats(getContext());
		db.open();
		stats= db.recup_stat(match,true);
		db.close();

		setClassParameter();
		if (isTablet){
			legendSize=18;
			descriptionSize=20;
			axisSize=16;
		}else{
			legendSize=14;
			descriptionSize=8;
			axisSize=12;
		}

	}

	protected void setData(){}
}
