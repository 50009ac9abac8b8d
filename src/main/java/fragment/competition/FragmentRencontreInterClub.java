/*
 * Lets the user pick an interclub meeting from the static listeRencontre, asks the scoring table
 * over SOAP for its matches, and on the reply switches the Competition activity to interclub mode.
 * The chosen meeting is kept in the static FragmentInterClub.rencontre, set by the spinner or
 * directly when only one meeting exists. demanderMatchs registers on the bus before sending the
 * infoIc request, onResponseInfoIc stores the matches and changes mode, and onStop unregisters.
 */
package fragment.competition;

import activities.Competition;
import activities.GeneralFragment;
import activities.ListMatch;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import fenvoTec.BusForThread;
import fenvoTec.ResponseInfoIc;

import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import fragment.ListMatch.FragmentBufferMatchs;

import java.util.ArrayList;

import objectMatch.InterClub;
import objectMatch.Settings;

import org.json.JSONArray;
import org.json.JSONException;

import reseau.CommunicationSoap;

public class FragmentRencontreInterClub extends GeneralFragment {


    public static boolean tm;
    /**
     * The meetings {id, name} the scoring table gave FragmentCode, set before this fragment is
     * created.
     */
    public static JSONArray listeRencontre;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rencontre_inter_club, container, false);


        getArguments();
        setClassParameter();


        FragmentBufferMatchs.ITEM_TO_GET =0;
        dismissDialog = new Handler();
        rd = new RunnableDismissDialog();

        final Spinner spinRencontre=(Spinner)rootView.findViewById(R.id.spinnerChoixRencontre);
        // Stays empty in the single-meeting case, so the spinner then shows no item and Next does
        // nothing.
        ArrayList<InterClub> listRencontreObject = new ArrayList<InterClub>();

        // With a single meeting there is no choice to make, so it is selected and its matches are
        // asked for at once.
        if(listeRencontre.length()==1){
            try {
                // On a JSONException the stack trace is printed and rencontre keeps its previous
                // value.
                FragmentInterClub.rencontre=new InterClub(listeRencontre.getJSONObject(0).getInt("id"),listeRencontre.getJSONObject(0).getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            demanderMatchs();
        }else {
            // Entries whose id or name cannot be read are printed and left out of the spinner.
            for (int i=0;i<listeRencontre.length();i++) {
                try {
                    listRencontreObject.add(new InterClub(listeRencontre.getJSONObject(i).getInt("id"), listeRencontre.getJSONObject(i).getString("name")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // ArrayAdapter shows each InterClub's toString() in the spinner_little layout; both
        // overrides return the parent's views unchanged.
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
                    // The meeting is rebuilt from listeRencontre at the selected position, not
                    // taken from the adapter.
                    FragmentInterClub.rencontre=new InterClub(listeRencontre.getJSONObject(pos).getInt("id"),listeRencontre.getJSONObject(pos).getString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Once it has items, the spinner reports position 0 as selected after layout, so rencontre
        // gets the first meeting with no user action.
        spinRencontre.setAdapter(adapterRencontre);

        Button buttonNextStep=(Button)rootView.findViewById(R.id.next);
        buttonNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is chosen while the table gave no meeting.
                if (spinRencontre.getSelectedItem() != null) {
                    demanderMatchs();
                }
            }
        });

        TextView etSearchTournament=(TextView)rootView.findViewById(R.id.titre);




        return rootView;


    }

    /**
     * Asks the scoring table for the matches of the chosen meeting; onResponseInfoIc receives
     * them.
     */
    private void demanderMatchs() {
        // Unregister then register, ignoring the not-registered error, so only one registration
        // exists when the reply is posted.
        try{
            BusForThread.INSTANCE.getBus().unregister(this);
        } catch (IllegalArgumentException e){
        }
        BusForThread.INSTANCE.getBus().register(this);
        CommunicationSoap soap = ListMatch.getInstance().getComSoap();
        // The request carries the tournament, the generic code and the number of the chosen
        // meeting; the loading box stays open until onResponseInfoIc.
        soap.setNumTournoiToSend(Settings.INSTANCE.getInstance(context).getTournoi());
        soap.setCode(Settings.INSTANCE.getInstance(context).getCodeGenerique());
        soap.setRencontreIcToSend(FragmentInterClub.rencontre.getNumInterclub());
        createBoxChargement();
        soap.lancerRequete(CommunicationSoap.infoIc);
    }

    @Override
    public void onStop(){
        super.onStop();
        try{
            BusForThread.INSTANCE.getBus().unregister(this);
        } catch (IllegalArgumentException e){
        }
    }

    /**
     * A NullPointerException from a box or handler that was never created is ignored. The matches
     * are stored in the shared rencontre, and the host activity must be a Competition for the cast
     * to goToIcMode to succeed.
     */
    @Subscribe
    public void onResponseInfoIc(final ResponseInfoIc mt) {

        try {
            dismissDialog.removeCallbacks(rd);
            boxChargementNotCo.dismiss();
        }catch(NullPointerException e){}

        FragmentInterClub.rencontre.setListeMatchs(mt.getListeMatchs());

        ((Competition)getActivity()).goToIcMode();

    }


    public void FragmentRencontreInterClub(){}


}
