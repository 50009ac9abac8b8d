/*
 * Single shared Otto event bus reached through INSTANCE. speacialRegister keeps at most one
 * CommunicationSoap and one ListMatch registered through it by unregistering the previous one of
 * the same type before registering the new object.
 */
package fenvoTec;

import activities.ListMatch;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import reseau.CommunicationSoap;

public enum BusForThread {
    INSTANCE;


    private CommunicationSoap comSoapConnected;
    private ListMatch listMatchConnected;

    private Bus bus;
    BusForThread(){
        // ThreadEnforcer.ANY lets events be posted and handled from any thread.
        this.bus = new Bus(ThreadEnforcer.ANY);
    }

    public Bus getBus(){
        return this.bus;
    }

    /**
     * Exceptions from unregistering a null or unknown previous object are caught, so the first
     * call still registers. Errors from register itself are also caught and ignored.
     */
    public void speacialRegister(Object o){
        try{
            if(o instanceof CommunicationSoap ){
                try{
                    this.bus.unregister(comSoapConnected);
                }catch (NullPointerException e){

                }catch (IllegalArgumentException e){

                }
                comSoapConnected = ((CommunicationSoap) o);
            }
            else if(o instanceof ListMatch){
                try{
                    this.bus.unregister(listMatchConnected);
                }catch (NullPointerException e){

                }catch (IllegalArgumentException e){

                }
                listMatchConnected = (ListMatch) o;
            }
            this.bus.register(o);
        }catch (NullPointerException e){

        }catch (IllegalArgumentException e){

        }


    }


}
