package solleRio;

import fenvoTec.InfoGold;

import renraTro.MatchBadminton;

import objectMatch.Fiche_Joueur;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Définit les fonctions membre de l'usine réseau
 */
public abstract class AbstractNetWorkFactory {

    /*********************************************************************************************/
    /**
     * @return le message de base
     */
    public abstract JSONArray createBaseMessage();

    /*********************************************************************************************/
    /**
     * @return un message pour une simple création de match
     */
    public abstract Message createTrackingMessageForCreation(MatchBadminton matchBadminton);

    /*********************************************************************************************/
    /**
     * @return un message d'informations sur un match
     */
    public abstract Message createTrackingMessageForInformations(MatchBadminton matchBadminton);

    /*********************************************************************************************/
    /**
     * @return un message de localisation
     */
    public abstract JSONArray createLocalisationMessage(double latitude, double longitude);

    /*********************************************************************************************/
    /**
     * @return un message de lancement d'arbitrage
     */
    public abstract Message createTrackingMessageForArbitrage(MatchBadminton matchBadminton);

    /*********************************************************************************************/
    public abstract Message createMessage(MatchBadminton matchBadminton, String arbitrageCode, boolean b);

    /*********************************************************************************************/
    public abstract Message createTrackingMessageForDelete(MatchBadminton matchBadminton);

    /*********************************************************************************************/
    public abstract JSONArray createMatchMessage(int field1, int field2, int field3, int field4);

    /*********************************************************************************************/
    /**
     * Conversion d'une rencontre reçue du serveur
     */
    public abstract JSONArray jsonFromSoapMeeting(SoapObject soapObject);

    /*********************************************************************************************/
    /**
     * Conversion d'un InfoGold en message
     */
    public abstract Message messageFromInfoGold(InfoGold infoGold);

    /*********************************************************************************************/
    /**
     * Message de quit de match
     */
    public abstract Message createTrackingMessageForQuitterMatch(MatchBadminton matchBadminton);

    /*********************************************************************************************/
    public abstract Fiche_Joueur playerFromSoap(SoapObject playerSoap);

    /*********************************************************************************************/
    /**
     * Permet de renvoyer un objet match à partir d'un soapObject
     */
    public abstract MatchBadminton matchFromSoap(SoapObject matchSoap);


    /*********************************************************************************************/
    public abstract MatchBadminton matchFromSocket(JSONObject match, boolean challenge, boolean end) throws JSONException;

    /**
     * Only declared here; each concrete factory decides what counts as an empty interclub meeting
     * in the given JSON object.
     */
    public abstract boolean isMatchInterclubEmpty(JSONObject rencontre);


    /*********************************************************************************************/
    abstract public JSONArray jsonFromSoapSalleList(SoapObject extractSoap);

    /**
     * Same input shape as jsonFromSoapSalleList: a SoapObject wrapping a list, turned into a
     * JSONArray with one entry per item.
     */
    abstract public JSONArray jsonFromSoapMeetingList(SoapObject extractSoap);

    /**
     * Package-private, like the abstract methods below, so only factories in the solleRio
     * package can implement or call them.
     */
    abstract JSONArray createMatchJSON(MatchBadminton matchBadminton);

    abstract JSONObject createPlayerJSON(Fiche_Joueur joueur);

    /**
     * The two int flags are passed through unchanged; their meaning belongs to the concrete
     * factory and the server protocol.
     */
    abstract Message createCompetitionHelloMessage(String pseudo, int numberOfPlayer, int modeLive, int arbitrateOnePoint);

    /**
     * Declared to throw JSONException, unlike jsonMatchFromSoap, so callers of the player
     * conversion must handle a failed JSON build.
     */
    abstract JSONObject jsonPlayerFromSoap(SoapObject playerSoap) throws JSONException;

    abstract JSONObject jsonMatchFromSoap(SoapObject matchSoap);
}
