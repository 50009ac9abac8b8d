/*
 * Lists announcement strings newest-first, with the list created on the first add and reset by
 * clearModel. Each add goes to index 0 and triggers a redraw, unless it equals the current top
 * entry.
 */
package controllers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltaRia.R;

import java.util.ArrayList;

public class ListViewPastAdapter extends BaseAdapter {

	private ArrayList<String> model;
	private LayoutInflater inflater;

	public ListViewPastAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clearModel(){
		model = new ArrayList<String>();
		notifyDataSetChanged();
	}

	/**
	 * Only an immediate repeat of the newest entry is skipped: adding A, A, B, A gives A, B, A
	 * from top to bottom.
	 */
	public void addAnnonceToModel(final String annonce){
		String lastAnnonce = null;
		if(model == null){
			model = new ArrayList<String>();
		}else{
			if(model.size()>0){
				// newest announcements are inserted at the top
				lastAnnonce = model.get(0);
			}
		}

		if(lastAnnonce == null){
			model.add(0, annonce);
			notifyDataSetChanged();
		}else{
			if(lastAnnonce.equals(annonce)){
				//Do nothing
			}else{
				model.add(0, annonce);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		// Before any add or clearModel the list is still null, so the count is zero and no rows
		// are drawn.
		if(model == null){
			return 0;
		}
		return model.size();
	}

	@Override
	public Object getItem(final int position) {
		return model.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public boolean isEnabled(final int position) {
		// Every row is disabled, so entries cannot be selected or clicked.
		return false;
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {

		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.past_annonce_element, parent, false);;
			holder = new ViewHolder();

			convertView.setTag(holder);
		} else {
			if(convertView.getTag()==null){	
				holder = new ViewHolder();
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
		}
		holder.annonce = (TextView)convertView.findViewById(R.id.annonce);

		holder.annonce.setText(model.get(position));

		return convertView;
	}

	private class ViewHolder {
		private TextView annonce;
	}

}
