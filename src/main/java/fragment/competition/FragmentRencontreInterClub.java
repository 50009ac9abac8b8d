package fragment.competition;

import activities.Competition;
import activities.GeneralFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import fenvoTec.ResponseInfoIc;

import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import fragment.ListMatch.FragmentBufferMatchs;

import java.util.ArrayList;

import objectMatch.InterClub;

import org.json.JSONArray;
import org.json.JSONException;

public class FragmentRencontreInterClub extends GeneralFragment {


    public static boolean tm;
    /**
     * Must be set before this fragment is created; a null value makes onCreateView throw at the
     * length check.
     */
    public static JSONArray listeRencontre;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rencontre_inter_club, container, false);


        getArguments();
        setClassParameter();


        FragmentBufferMatchs.ITEM_TO_GET =2;

        final Spinner spinRencontre=(Spinner)rootView.findViewById(R.id.spinnerChoixRencontre);
        ArrayList<InterClub> listRencontreObject = new ArrayList<InterClub>();

        // With a single meeting there is no choice to make, so it is selected and the fragment
        // goes straight to interclub mode.
        if(listeRencontre.length()==1){
            try {
                // A parse error only logs, so the previous rencontre value stays in place and is
                // used.
                FragmentInterClub.rencontre=new InterClub(listeRencontre.getJSONObject(0).getInt("id"),listeRencontre.getJSONObject(0).getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ((Competition)getActivity()).goToIcMode();
        }else {
            // Entries that fail to parse are skipped, so spinner positions can stop matching
            // listeRencontre indexes.
            for (int i=0;i<listeRencontre.length();i++) {
                try {
                    listRencontreObject.add(new InterClub(listeRencontre.getJSONObject(i).getInt("id"), listeRencontre.getJSONObject(i).getString("name")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        ArrayAdapter<InterClub> adapterRencontre=new  ArrayAdapter<InterClub>(getActivity(),R.layout.spinner_little,listRencontreObject) {
            public View getView(int position, View convertView, ViewGroup parent) {


                return super.getView(position, convertView, parent);
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {


                return super.getDropDownView(position, convertView, parent);
            }
        };

        spinRencontre.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {


                try {
                    // Reads from the JSON array at the spinner position; this is only correct when
                    // no entries were skipped while filling the list.
                    FragmentInterClub.rencontre=new InterClub(listeRencontre.getJSONObject(pos).getInt("id"),listeRencontre.getJSONObject(pos).getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinRencontre.setAdapter(adapterRencontre);

        Button buttonNextStep=(Button)rootView.findViewById(R.id.next);

        TextView etSearchTournament=(TextView)rootView.findViewById(R.id.titre);




        return rootView;


    }

    @Subscribe
    public void onResponseInfoIc(final ResponseInfoIc mt) {

        try {
            dismissDialog.removeCallbacks(rd);
            boxChargementNotCo.dismiss();
        }catch(NullPointerException e){}

        // Assumes FragmentInterClub.rencontre was already set by a selection; if it is still null
        // this throws.
        FragmentInterClub.rencontre.setListeMatchs(mt.getListeMatchs());

        ((Competition)getActivity()).goToIcMode();

    }


    /**
     * This is a void method, not a constructor.
     */
    public void FragmentRencontreInterClub(){}


}
