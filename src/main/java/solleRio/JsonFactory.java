/*
 * Converts badminton match and player data between SOAP replies (ksoap2 SoapObject), org.json
 * objects and the MatchBadminton and Fiche_Joueur models, and builds the outgoing Message payloads
 * for live scoring, tracking and setup requests. A downloaded match goes through matchFromSoap: it
 * first mirrors the raw node into the static matchJsonToTransfer via jsonMatchFromSoap, then reads
 * each player with playerFromSoap. matchFromSocket rebuilds a match from that same JSON shape.
 * Most absent fields fall back to 0, empty text or the R.string.inconnue text. The static flag
 * GeneralCode.manqueInfosImportantes is cleared by matchFromSoap and raised by parse failures of
 * key identifiers, and it decides when null is returned instead of a match.
 */
package solleRio;

import activities.GeneralCode;
import activities.ListMatch;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import bdd.DAO_Match;
import bdd.DAO_Setting;

import fenvoTec.InfoGold;

import com.google.gson.Gson;
import com.beltaRia.R;

import renraTro.MatchBadminton;

import fragment.askMatch.FragmentMatchCo;

import general.Constants;
import general.Traitement;

import models.Match;

import objectMatch.Fiche_Joueur;
import objectMatch.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import reseau.CommunicationS;
import reseau.CommunicationSoap;

/**
 * Implements the AbstractNetWorkFactory contract for the JSON wire format; each public method
 * besides the constructor is an override.
 */
public class JsonFactory extends AbstractNetWorkFactory {
	
	/**
	 * Static, so it is shared by every JsonFactory instance: matchFromSoap overwrites it with the
	 * JSON mirror of each downloaded match, and it keeps that mirror even when matchFromSoap later
	 * returns null for incomplete data.
	 */
	static JSONObject matchJsonToTransfer;
	
	/**
	 * JSON key names used by createMessage, createCompetitionHelloMessage and messageFromInfoGold;
	 * they are plain instance fields, so editing one changes the key sent for every message that
	 * uses it.
	 */
	String annonce = "annonce";
	String event = "event";
	String match = "match";
	String isDouble 	= "isdouble";
	String pairRight = "pair_right";
	String playerRightEven = "player_right_even";
	String playerRightOdd = "player_right_odd";
	String pairLeft = "pair_left";
	String playerLeftEven = "player_left_even";
	String playerLeftOdd = "player_left_odd";
	String server = "server";
	String setNumber = "set";
	String heure = "time";
	String lenghtMatch = "length";
	String score1="score_left";
	String score2="score_right";
	String score="score";
	String winner="pair_win";
	String looser="pair_loose";
	String sanction = "sanction";
	/**
	 * Same text "player" as the literal key used by the comment and injury commands in
	 * createMessage, so a warning and a comment carry the player under one key.
	 */
	String playerIdAvertissement = "player";
	/**
	 * Parameters named code shadow this field in createCompetitionHelloMessage, which is why that
	 * method writes this.code as the key.
	 */
	String code = "code";
	String terrain = "court";
	String debut = "begin";
	String end = "end";
	String volant = "volant";
	String eventid = "eventid";
	String baseid = "baseid";
	String salleid = "salleid";
	String ip = "ip";
	String rencontreid = "rencontreid";

	/**
	 * Key for the base number in live-event messages; only the regular newMatch message uses
	 * "baseid" instead.
	 */
	String base = "base";
	
	
	
	/**
	 * Holds no state besides the key-name fields, so the tracking builders can create a fresh
	 * instance just to reach getCommunDataForTracking.
	 */
	public JsonFactory(){
		
	}
	
	
	
	
	/**
	 * Builds a Fiche_Joueur from one SOAP player node, giving each field a default on failure:
	 * numbers fall back to 0; team and clt fall back to the R.string.inconnue text on a
	 * NullPointerException; nation falls back to empty. Only a non-numeric id, or a
	 * NullPointerException on the family or first name, sets GeneralCode.manqueInfosImportantes.
	 * The method never clears that flag, so a caller has to reset it before a batch. A null
	 * soapPlayer throws at the id lookup, where only NumberFormatException is caught, so the
	 * exception reaches the caller.
	 */
	@Override
	public Fiche_Joueur playerFromSoap(SoapObject soapPlayer) {

		int gender = 0;
		int rank = 0;
		double points = 0;
		int id = 0;

		// A property whose value is null becomes the text "null" through String.valueOf, which
		// Integer.parseInt rejects, so an absent value and a non-numeric one both land in this
		// catch.
		try {
			id = Integer.parseInt(String.valueOf(soapPlayer.getProperty("id")));
		} catch (NumberFormatException e) {
			GeneralCode.manqueInfosImportantes = true;
		}

		// Gender, rank and points are optional: a bad value keeps the 0 default and does not mark
		// the data as incomplete.
		try {
			gender = Integer.parseInt(String.valueOf(soapPlayer.getProperty("gender")));
		} catch (NumberFormatException e) {
		}
		String licence = "";
		try {
			licence = String.valueOf(soapPlayer.getProperty("licence"));
		} catch (NullPointerException e) {
		}

		try {
			rank = Integer.parseInt(String.valueOf(soapPlayer.getProperty("rank")));
		} catch (NumberFormatException e) {
		}

		try {
			// Points are parsed as a double here, so a value such as 12.5 is kept as 12.5.
			points = Double.parseDouble(String.valueOf(soapPlayer.getProperty("points")));
		} catch (NumberFormatException e) {
		}

		String nom = "";
		// A null property value is not a failure here: String.valueOf turns it into the text
		// "null", which is kept as the name.
		try {
			nom = String.valueOf(soapPlayer.getProperty("familyname"));
		} catch (NullPointerException e) {
			nom = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			GeneralCode.manqueInfosImportantes = true;
		}


		String prenom = "";
		try {
			prenom = String.valueOf(soapPlayer.getProperty("firstname"));
		} catch (NullPointerException e) {
			prenom = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			GeneralCode.manqueInfosImportantes = true;
		}

		String nation = "";
		try {
			nation = String.valueOf(soapPlayer.getProperty("noc"));
			// The text "null" is what String.valueOf yields for a null property, so it is mapped
			// back to an empty nation.
			if (nation.equals("null")) {
				nation = "";
			}
		} catch (NullPointerException e) {
		}

		String team = "";
		try {
			team = String.valueOf(soapPlayer.getProperty("team"));
		} catch (NullPointerException e) {
			team = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
		}

		String clt = "";
		try {
			clt = String.valueOf(soapPlayer.getProperty("clt"));
		} catch (NullPointerException e) {
			clt = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
		}

		// The record date is the current date from Traitement.getDate(), not a value taken from
		// the reply.
		Fiche_Joueur joueur = new Fiche_Joueur(id, gender, nom, prenom, licence, nation, team, clt, rank, points, Traitement.getDate());

		return joueur;
	}

	/**
	 * Turns a SOAP match reply into a MatchBadminton, or returns null when the reply is unusable.
	 * It resets GeneralCode.manqueInfosImportantes, stores the JSON mirror in matchJsonToTransfer,
	 * then reads each match field with its own default. A NumberFormatException on isdouble, code,
	 * eventid, number, or a pair id or pos sets the flag. The flag is checked once before the
	 * players are read and again after playerFromSoap. Any NullPointerException, such as one from
	 * an absent pair node, also ends in null.
	 */
	@Override
	public MatchBadminton matchFromSoap(SoapObject resultSoap) {

		// Set count 2, set length 21 and isIntercludDouble 2 are fixed here and passed unchanged
		// to the constructor; the reply does not supply them.
		int numSalle = 0, longueur_set = 21, nombre_set = 2, isIntercludDouble = 2;
		int IsDouble = 0, comptage = 0, code;
		String autoArbitrage;
		// The counting setting comes from DAO_Setting rather than from the reply.
		String spaceScoreA = DAO_Setting.getAncineComptage();
		// The flag is static and shared with playerFromSoap, so it must be cleared before any
		// field is read; otherwise a failure left over from an earlier download would make this
		// match return null.
		GeneralCode.manqueInfosImportantes = false;
		int table = 0;
		SoapObject rencontre;

		try {
			// The match node is the first child of the reply; a null reply throws
			// NullPointerException here and the method returns null.
			rencontre = (SoapObject) resultSoap.getProperty(0);

			// The JSON mirror is built before any check, so matchJsonToTransfer is updated even
			// for a match that is rejected further down.
			JsonFactory.matchJsonToTransfer = jsonMatchFromSoap(rencontre);
			try {
				numSalle = Integer.parseInt(String.valueOf(rencontre.getProperty("baseid")));
			} catch (RuntimeException e) {
			}
			// isAutoArbitrage wins over isStatArbitrage when both are set; with neither set, the
			// normal mode is used.
			if (FragmentMatchCo.isAutoArbitrage) {
				autoArbitrage = MatchBadminton.autoArbitrage;
			} else if (FragmentMatchCo.isStatArbitrage) {
				autoArbitrage = MatchBadminton.statArbitrage;
			} else {
				autoArbitrage = MatchBadminton.normalArbitrage;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}
		int isteam = 0;
		String round, discipline, date;
		try {
			try {
				// isteam defaults to 0 on any runtime failure, without marking the data as
				// incomplete.
				isteam = Integer.parseInt(String.valueOf(rencontre.getProperty("isteam")));
			} catch (RuntimeException e) {
			}

			int id = 0;
			try {
				id = Integer.parseInt(String.valueOf(rencontre.getProperty("id")));
			} catch (RuntimeException e) {}
			
			String deuxiemePhase = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			try {
				deuxiemePhase = String.valueOf(rencontre.getProperty("draw"));
			} catch (NullPointerException e) {
				deuxiemePhase = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			} catch (RuntimeException e) {
				deuxiemePhase = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			}

			// Each text field starts at the R.string.inconnue text, and the catches reset it to
			// that same text, so a failed lookup keeps it; a null value is not a failure and
			// becomes the text "null".
			round = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			try {
				round = String.valueOf(rencontre.getProperty("round"));
			} catch (NullPointerException e) {
				round = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			} catch (RuntimeException e) {
				round = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			}

			String score = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			try {
				score = String.valueOf(rencontre.getProperty("step"));
			} catch (NullPointerException e) {
				score = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			} catch (RuntimeException e) {
				score = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			}

			discipline = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			try {
				discipline = String.valueOf(rencontre.getProperty("label"));
			} catch (NullPointerException e) {
				discipline = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			} catch (RuntimeException e) {
				discipline = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			}


			date = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			try {
				date = String.valueOf(rencontre.getProperty("schedule"));
			} catch (NullPointerException e) {
				date = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			} catch (RuntimeException e) {
				date = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			}

			// An absent or non-numeric court leaves table at 0 without marking the data as
			// incomplete.
			try {
				table = Integer.parseInt(String.valueOf(rencontre.getProperty("court")));
			} catch (RuntimeException e) {
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}

		try {
			try {
				// islivescoring is optional and defaults to 0 on any failure.
				comptage = Integer.parseInt(String.valueOf(rencontre.getProperty("islivescoring")));
			} catch (RuntimeException e) {
			}

			try {
				// Only a NumberFormatException marks isdouble as missing; any other runtime
				// failure keeps 0, which selects the singles path below.
				IsDouble = Integer.parseInt(String.valueOf(rencontre.getProperty("isdouble")));
			} catch (NumberFormatException e) {
				GeneralCode.manqueInfosImportantes = true;
			} catch (RuntimeException e) {}

			try {
				// code has no initializer, so every catch assigns 0 to keep it definitely assigned
				// for the constructor calls.
				code = Integer.parseInt(String.valueOf(rencontre.getProperty("code")));
			} catch (NumberFormatException e) {
				GeneralCode.manqueInfosImportantes = true;
				code = 0;
			} catch (RuntimeException e) {
				code = 0;
			}
			
			// eventid and number are required: a non-numeric value sets the flag, while any other
			// runtime failure only keeps 0.
			int NumRencontre = 0;
			try {
				NumRencontre = Integer.parseInt(String.valueOf(rencontre.getProperty("eventid")));
			} catch (NumberFormatException e) {
				GeneralCode.manqueInfosImportantes = true;
			} catch (RuntimeException e) {

			}
			
			// localeventid falls back to the eventid value; for example, eventid 7 with no
			// localeventid gives setNumTournoiTable(7).
			int code_tournoi_local = NumRencontre;
			try {
				code_tournoi_local = Integer.parseInt(String.valueOf(rencontre.getProperty("localeventid")));
			} catch (RuntimeException e) {

			}

			int numMatch = 0;
			try {
				numMatch = Integer.parseInt(String.valueOf(rencontre.getProperty("number")));
			} catch (NumberFormatException e) {
				GeneralCode.manqueInfosImportantes = true;
			} catch (RuntimeException e) {

			}

			// sporthall and eventname follow the same text pattern as round, starting at the
			// R.string.inconnue text.
			String gymnase = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			try {
				gymnase = String.valueOf(rencontre.getProperty("sporthall"));
			} catch (NullPointerException e) {
				gymnase = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			} catch (RuntimeException e) {
				gymnase = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			}


			String eventName = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			try {
				eventName = String.valueOf(rencontre.getProperty("eventname"));
			} catch (NullPointerException e) {
				eventName = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			} catch (RuntimeException e) {
				eventName = ListMatch.getInstance().getApplicationContext().getString(R.string.inconnue);
			}


			// An absent pair node leaves null here; the next getProperty then throws
			// NullPointerException, which the outer catch turns into a null result.
			SoapObject theEquipe1 = (SoapObject) rencontre.getProperty("pair1");
			SoapObject theEquipe2 = (SoapObject) rencontre.getProperty("pair2");

			int IdEquipe1 = 0;
			try {
				IdEquipe1 = Integer.parseInt(String.valueOf(theEquipe1.getProperty("id")));
			} catch (NumberFormatException e) {
				GeneralCode.manqueInfosImportantes = true;
			}
			int IdEquipe2 = 0;
			try {
				IdEquipe2 = Integer.parseInt(String.valueOf(theEquipe2.getProperty("id")));
			} catch (NumberFormatException e) {
				GeneralCode.manqueInfosImportantes = true;
			}
			
			// The pos of each pair is required: a non-numeric value sets the flag.
			int idPairePrincip1 = 0;
			try {
				idPairePrincip1 = Integer.parseInt(String.valueOf(theEquipe1.getProperty("pos")));
			} catch (NumberFormatException e) {
				GeneralCode.manqueInfosImportantes = true;
			}
			int idPairePrincip2 = 0;
			try {
				idPairePrincip2 = Integer.parseInt(String.valueOf(theEquipe2.getProperty("pos")));
			} catch (NumberFormatException e) {
				GeneralCode.manqueInfosImportantes = true;
			}

			SoapObject fiche1 = (SoapObject) theEquipe1.getProperty("player1");
			SoapObject fiche2 = (SoapObject) theEquipe2.getProperty("player1");

			Fiche_Joueur joueur1 = null;
			Fiche_Joueur joueur2 = null;
			Fiche_Joueur joueur3 = null;
			Fiche_Joueur joueur4 = null;

			// Checks the flag raised by this method's own parses before any player is read, so no
			// Fiche_Joueur is built for an incomplete match.
			if (GeneralCode.manqueInfosImportantes) {
				return null;
			}

			// Any non-zero isdouble takes the doubles path, which also reads player2 from both
			// pairs.
			if (IsDouble == 0) {
				joueur1 = playerFromSoap(fiche1);
				joueur2 = playerFromSoap(fiche2);

				// Checked again because playerFromSoap sets the flag on a non-numeric player id or
				// a failed name lookup.
				if (GeneralCode.manqueInfosImportantes) {
					return null;
				}

				// The match number is made positive with Math.abs, so -12 becomes 12. Both score
				// arrays start from Traitement.getScoreVide(), the step argument is 0, and the
				// pair ids are passed twice: as pair ids and as competition ids.
				MatchBadminton matchSimple = new MatchBadminton(joueur1, joueur2, IdEquipe1, IdEquipe2, round, 0, discipline, gymnase, Math.abs(numMatch), NumRencontre,
						table, IsDouble, comptage, date, Traitement.getScoreVide(), Traitement.getScoreVide(), 1, numSalle, false, eventName, idPairePrincip1,
						idPairePrincip2, spaceScoreA, autoArbitrage, "", code, IdEquipe1, IdEquipe2, isteam, DAO_Match.gratuit, nombre_set, longueur_set, isIntercludDouble);
				// setNumTournoiTable receives the local event id, which differs from NumRencontre
				// only when localeventid is present.
				matchSimple.setNumTournoiTable(code_tournoi_local);


				return matchSimple;

			} else {
				SoapObject fiche3 = (SoapObject) theEquipe1.getProperty("player2");
				SoapObject fiche4 = (SoapObject) theEquipe2.getProperty("player2");


				joueur1 = playerFromSoap(fiche1);
				joueur2 = playerFromSoap(fiche2);
				joueur3 = playerFromSoap(fiche3);
				joueur4 = playerFromSoap(fiche4);

				if (GeneralCode.manqueInfosImportantes) {
					return null;
				}
				// Players are passed as pair1.player1, pair2.player1, pair1.player2,
				// pair2.player2, the same order matchFromSocket uses for doubles.
				MatchBadminton matchDouble = new MatchBadminton(joueur1, joueur2, joueur3, joueur4, IdEquipe1, IdEquipe2, round, 0, discipline, gymnase, Math.abs(numMatch),
						NumRencontre, table, IsDouble, comptage, date, Traitement.getScoreVide(), Traitement.getScoreVide(), 1, numSalle, false, eventName,
						idPairePrincip1, idPairePrincip2, spaceScoreA, autoArbitrage, "", code, IdEquipe1, IdEquipe2, isteam, DAO_Match.gratuit, nombre_set, longueur_set,
						isIntercludDouble);
				matchDouble.setNumTournoiTable(code_tournoi_local);


				return matchDouble;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	/**
	 * Copies a SOAP match node into a JSONObject under the same key names, so the result can be
	 * given to matchFromSocket or isMatchInterclubEmpty. Each scalar key gets 0 or "" when its
	 * lookup or parse throws, so all scalar keys are present. pair1 and pair2 each hold id and
	 * player1, and also player2 when isdouble is exactly 1. A failure outside the per-key blocks
	 * stops the copy, and the method returns what was filled so far.
	 */
	@Override
	public JSONObject jsonMatchFromSoap(SoapObject resultSoap){
		JSONObject dataObject = new JSONObject();

		try {
			try {
				dataObject.put("baseid", Integer.parseInt(String.valueOf(resultSoap.getProperty("baseid"))));
			} catch (NumberFormatException e) {
				dataObject.put("baseid", 0);
			} catch (RuntimeException e) {
				dataObject.put("baseid", 0);
			}
			
			try {
				dataObject.put("isteam", Integer.parseInt(String.valueOf(resultSoap.getProperty("isteam"))));
			} catch (NumberFormatException e) {
				dataObject.put("isteam", 0);
			} catch (RuntimeException e) {
				dataObject.put("isteam", 0);
			}
			
			try {
				dataObject.put("id", Integer.parseInt(String.valueOf(resultSoap.getProperty("id"))));
			} catch (NumberFormatException e) {
				dataObject.put("id", 0);
			} catch (RuntimeException e) {
				dataObject.put("id", 0);
			}
			
			try {
				dataObject.put("draw", String.valueOf(String.valueOf(resultSoap.getProperty("draw"))));
			} catch (NullPointerException e) {
				dataObject.put("draw", "");
			} catch (RuntimeException e) {
				dataObject.put("draw", "");
			}

			try {
				dataObject.put("round", String.valueOf(resultSoap.getProperty("round")));
			} catch (NullPointerException e) {
				dataObject.put("round", "");
			} catch (RuntimeException e) {
				dataObject.put("round", "");
			}
			
			try {
				dataObject.put("step",String.valueOf(resultSoap.getProperty("step")));
			} catch (NullPointerException e) {
				dataObject.put("step", "");
			} catch (RuntimeException e) {
				dataObject.put("step", "");
			}
			
			try {
				dataObject.put("label", String.valueOf(resultSoap.getProperty("label")));
			} catch (NullPointerException e) {
				dataObject.put("label", "");
			} catch (RuntimeException e) {
				dataObject.put("label", "");
			}
			
			try {
				dataObject.put("schedule", String.valueOf(resultSoap.getProperty("schedule")));
			} catch (NullPointerException e) {
				dataObject.put("schedule", "");
			} catch (RuntimeException e) {
				dataObject.put("schedule", "");
			}
			
			try {
				dataObject.put("court", Integer.parseInt(String.valueOf(resultSoap.getProperty("court"))));
			} catch (NumberFormatException e) {
				dataObject.put("court", 0);
			} catch (RuntimeException e) {
				dataObject.put("court", 0);
			}
			
			try {
				dataObject.put("islivescoring", Integer.parseInt(String.valueOf(resultSoap.getProperty("islivescoring"))));
			} catch (NumberFormatException e) {
				dataObject.put("islivescoring", 0);
			} catch (RuntimeException e) {
				dataObject.put("islivescoring", 0);
			}
			
			try {
				dataObject.put("isdouble", Integer.parseInt(String.valueOf(resultSoap.getProperty("isdouble"))));
			} catch (NumberFormatException e) {
				dataObject.put("isdouble", 0);
			} catch (RuntimeException e) {
				dataObject.put("isdouble", 0);
			}
			
			try {
				dataObject.put("eventid", Integer.parseInt(String.valueOf(resultSoap.getProperty("eventid"))));
			} catch (NumberFormatException e) {
				dataObject.put("eventid", 0);
			} catch (RuntimeException e) {
				dataObject.put("eventid", 0);
			}
			
			try {
				dataObject.put("number", Integer.parseInt(String.valueOf(resultSoap.getProperty("number"))));
			} catch (NumberFormatException e) {
				dataObject.put("number", 0);
			} catch (RuntimeException e) {
				dataObject.put("number", 0);
			}
			
			try {
				dataObject.put("sporthall", String.valueOf(resultSoap.getProperty("sporthall")));
			} catch (NullPointerException e) {
				dataObject.put("sporthall", "");
			} catch (RuntimeException e) {
				dataObject.put("sporthall", "");
			}
			
			try {
				dataObject.put("eventname", String.valueOf(resultSoap.getProperty("eventname")));
			} catch (NullPointerException e) {
				dataObject.put("eventname", "");
			} catch (RuntimeException e) {
				dataObject.put("eventname", "");
			}
			
			// The pair nodes are read outside any per-key block: an absent pair makes the next
			// getProperty throw NullPointerException, which is caught at the end, and the result
			// then has no pair1 or pair2.
			SoapObject theEquipe1 = (SoapObject) resultSoap.getProperty("pair1");
			SoapObject theEquipe2 = (SoapObject) resultSoap.getProperty("pair2");
			
			SoapObject fiche1 = (SoapObject) theEquipe1.getProperty("player1");
			SoapObject fiche2 = (SoapObject) theEquipe2.getProperty("player1");
			
			// The player2 nodes are read for every match, but they are only converted when
			// isdouble is 1.
			SoapObject fiche3 = (SoapObject) theEquipe1.getProperty("player2");
			SoapObject fiche4 = (SoapObject) theEquipe2.getProperty("player2");
			
			JSONObject pair1 = new JSONObject();
			JSONObject pair2 = new JSONObject();
			

			try {
				// Only NumberFormatException is caught here, so any other failure on a pair id
				// aborts the whole pair section.
				pair1.put("id", Integer.parseInt(String.valueOf(theEquipe1.getProperty("id"))));
			} catch (NumberFormatException e) {
			
				pair1.put("id", 0);
			}
			
			// jsonPlayerFromSoap throws NullPointerException for a null player node; it reaches
			// the outer catch before either pair is attached.
			pair1.put("player1", jsonPlayerFromSoap(fiche1));
			
			try {
				pair2.put("id", Integer.parseInt(String.valueOf(theEquipe2.getProperty("id"))));
			} catch (NumberFormatException e) {

				pair2.put("id", 0);
			}
			
			pair2.put("player1", jsonPlayerFromSoap(fiche2));
			
			try{
				// isdouble is parsed again here rather than read back from dataObject. A
				// non-numeric value throws NumberFormatException past this catch to the outer one,
				// so neither pair is attached.
				int isDouble = Integer.parseInt(String.valueOf(resultSoap.getProperty("isdouble")));
				if(isDouble == 1){
					pair1.put("player2", jsonPlayerFromSoap(fiche3));
					pair2.put("player2", jsonPlayerFromSoap(fiche4));
				}
			}catch(NullPointerException e){
				
			}

			// Pairs are attached only after both are complete, so the result holds both pairs or
			// neither.
			dataObject.put("pair1", pair1);
			dataObject.put("pair2", pair2);
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			
		}
		
		return dataObject;
	}
	
	/**
	 * Copies one SOAP player node into JSON under the keys id, gender, licence, rank, points,
	 * familyname, firstname, noc, team and clt, which matchFromSocket reads back. Numbers default
	 * to 0 on a parse failure, and text defaults to "" on a NullPointerException. A null node
	 * throws NullPointerException at the id lookup, which is not caught here.
	 */
	@Override
	public JSONObject jsonPlayerFromSoap(SoapObject joueur) throws JSONException{
		
		JSONObject toReturn = new JSONObject();
		
		try {
			toReturn.put("id", Integer.parseInt(String.valueOf(joueur.getProperty("id"))));
		} catch (NumberFormatException e) {	
			toReturn.put("id", 0);
		}
		
		
		try {
			toReturn.put("gender", Integer.parseInt(String.valueOf(joueur.getProperty("gender"))));
		} catch (NumberFormatException e) {	
			toReturn.put("gender", 0);
		}
		
		
		// A NullPointerException gives an empty licence; any other runtime failure tries the
		// second spelling before settling on "".
		try {
			toReturn.put("licence",  String.valueOf(joueur.getProperty("licence")));
		} catch (NullPointerException e) {	
			toReturn.put("licence","");
		} catch (RuntimeException e) {
			// some servers send the property as "license"
			try {
				toReturn.put("licence",  String.valueOf(joueur.getProperty("license")));
			} catch (NullPointerException e3) {	
				toReturn.put("licence","");
			} catch (RuntimeException e3) {
				toReturn.put("licence","");
			}
		}

		try {
			toReturn.put("rank", Integer.parseInt(String.valueOf(joueur.getProperty("rank"))));
		} catch (NumberFormatException e) {	
			toReturn.put("rank", 0);
		}
		
		
		try {
			// Points are parsed as an int here, so a decimal value such as 12.5 fails and is
			// stored as 0, while playerFromSoap keeps it as a double.
			toReturn.put("points", Integer.parseInt(String.valueOf(joueur.getProperty("points"))));
		} catch (NumberFormatException e) {	
			toReturn.put("points", 0);
		}
		
		
		try {
			toReturn.put("familyname",  String.valueOf(joueur.getProperty("familyname")));
		} catch (NullPointerException e) {	
			toReturn.put("familyname", "");
		}
		
		
		try {
			toReturn.put("firstname",  String.valueOf(joueur.getProperty("firstname")));
		} catch (NullPointerException e) {	
			toReturn.put("firstname", "");
		}
		
		
		try {
			// Unlike playerFromSoap, the text "null" for a null noc is kept as it is.
			toReturn.put("noc",  String.valueOf(joueur.getProperty("noc")));
		} catch (NullPointerException e) {	
			toReturn.put("noc", "");
		}
		
		
		try {
			// The team and clt keys are filled from the "team" and "clt" properties.
			toReturn.put("team",  String.valueOf(joueur.getProperty("team")));
		} catch (NullPointerException e) {	
			toReturn.put("team", "");
		}
		
		
		try {
			toReturn.put("clt",  String.valueOf(joueur.getProperty("clt")));
		} catch (NullPointerException e) {	
			toReturn.put("clt", "");
		}
		
		
		return toReturn;
		
	}
	
	/**
	 * Reports whether a team match lacks a first player on either side. Only matches with isteam
	 * equal to 1 are tested. For example, {"isteam":1,"pair1":{"player1":{}},…} gives true because
	 * that player object has no keys, while a match with isteam 0 gives false. A JSONException,
	 * such as an absent isteam or pair key, also gives true, so a malformed import counts as
	 * empty.
	 */
	@Override
	public boolean isMatchInterclubEmpty(JSONObject json_imported){
		try {
			if(json_imported.getInt("isteam") == 1){
				if(
						(json_imported.getJSONObject("pair1").getJSONObject("player1").length() == 0)
						||
						(json_imported.getJSONObject("pair2").getJSONObject("player1").length() == 0))
				{
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		} catch (JSONException e) {
			return true;
		}		
	}
	
	/**
	 * Rebuilds a MatchBadminton from the JSON form of a match, as produced by jsonMatchFromSoap.
	 * Optional keys fall back to 0 or "". The keys label, isdouble, pair ids, player id,
	 * familyname, firstname, licence or license, number, eventid, islivescoring, baseid and
	 * eventname have no fallback and throw JSONException when absent. The match is built in both
	 * cases, but it is returned only when isTV is true; otherwise the result is null.
	 */
	@Override
	public MatchBadminton matchFromSocket(JSONObject json_imported, boolean isTV, boolean withCommunication) throws JSONException, NullPointerException{
		MatchBadminton matchBadminton;
		
		// Player records get the current date from Traitement.getDate().
		String date = Traitement.getDate();
		
		// Both score arrays start as five zeros.
		int score_1[] = {0, 0, 0, 0, 0};
		int score_2[] = {0, 0, 0, 0, 0};
		String autoArbitrage;
		
		
		if (FragmentMatchCo.isAutoArbitrage) {
			autoArbitrage = MatchBadminton.autoArbitrage;
		} else if (FragmentMatchCo.isStatArbitrage) {
			autoArbitrage = MatchBadminton.statArbitrage;
		} else {
			autoArbitrage = MatchBadminton.normalArbitrage;
		}
		
		
		// The round value fills the constructor slot that matchFromSoap fills with round. The
		// sporthall value, held in the local round, fills the gymnase slot, and schedule, held in
		// scoreType, fills the date slot.
		String deuxiemePhase = "";
		try {
			deuxiemePhase = json_imported.getString("round");
		} catch (JSONException e) {
			
		}
		
		int table = 0;
		try {
			table = json_imported.getInt("court");
		} catch (JSONException e) {
			
		}
		
		String scoreType = "";
		try {
			scoreType = json_imported.getString("schedule");
		} catch (JSONException e) {
			
		}
		
		String round = "";
		try {
			round = json_imported.getString("sporthall");
		} catch (JSONException e) {
			
		}
		
		// org.json getInt also parses numeric text, so the step text "3" written by
		// jsonMatchFromSoap gives 3, while non-numeric text leaves 0.
		int step = 0;
		try {
			step = json_imported.getInt("step");
		} catch (JSONException e) {
			
		}
		
		String label = "";
		try {
			label = json_imported.getString("label");
		} catch (JSONException e) {
			
		}
		
		// Reads the counting setting through the DAO_Setting field, whereas matchFromSoap calls
		// getAncineComptage().
		String spaceScoreA = DAO_Setting.ancineComptage;
		
		// Fixed set count 2, set length 21 and isIntercludDouble 2, as in matchFromSoap.
		int longueur_set = 21;
		int nombre_set = 2;
		int isIntercludDouble = 2;
		int isteam = 0;
		try {
			isteam = json_imported.getInt("isteam");
		} catch (JSONException e) {
			
		}catch (RuntimeException e) {}
		
		// The pair pos values are not read from the JSON, so both stay 0 in the built match.
		int idPairePrincip1 = 0;
		int idPairePrincip2 = 0;
		int code = 0;
		
		// With communication, an autoarbitrage key overrides the mode chosen from FragmentMatchCo:
		// 0 selects normal, any other number selects auto, and an absent or unreadable key selects
		// normal. The stat mode can therefore only survive when withCommunication is false.
		if(withCommunication){
			try {
				code = json_imported.getInt("code");
			} catch (JSONException e) {
				
			}catch (RuntimeException e) {
			}
			
			try {
				if (json_imported.getInt("autoarbitrage") == 0){
					autoArbitrage = MatchBadminton.normalArbitrage;
				}else{
					autoArbitrage = MatchBadminton.autoArbitrage;
				}
			} catch (JSONException e) {
				autoArbitrage = MatchBadminton.normalArbitrage;
			} catch (RuntimeException e) {
				autoArbitrage = MatchBadminton.normalArbitrage;
			}
			
		}else{
			try {
				code = json_imported.getInt("code");
			} catch (JSONException e) {
				
			}catch (RuntimeException e) {
			}
		}
		
		// foundDiscipline records whether a discipline object with a boolean isdouble was present,
		// so an explicit false can override the label test below.
		boolean isDoubleDiscipline = false;
		boolean foundDiscipline = false;
		try{
			isDoubleDiscipline = json_imported.getJSONObject("discipline").getBoolean("isdouble");
			foundDiscipline = true;
			
		}catch(JSONException e){
			isDoubleDiscipline = false;
			foundDiscipline = false;			
		}
		
		// Singles when the label starts with "S" and no discipline says double, or when a
		// discipline object says not double. For example, "SH" with no discipline gives singles;
		// "DH" with no discipline gives doubles; "DH" with isdouble false gives singles; "SH" with
		// isdouble true gives doubles. The label must exist and be non-empty, or getString throws
		// JSONException and substring throws StringIndexOutOfBoundsException.
		if ((json_imported.getString("label").substring(0, 1).equals("S") && !isDoubleDiscipline) || (!isDoubleDiscipline && foundDiscipline)) {

			// Each optional player field has its own try, so one absent key only defaults that
			// field.
			int rank1 = 0;
			try {
				rank1 = json_imported.getJSONObject("pair1").getJSONObject("player1").getInt("rank");
			} catch (JSONException e) {
				
			}
			int gender1 = 0;
			try {
				gender1 = json_imported.getJSONObject("pair1").getJSONObject("player1").getInt("gender");
			} catch (JSONException e) {
				
			}
			
			int points1 = 0;
			try {
				points1 = json_imported.getJSONObject("pair1").getJSONObject("player1").getInt("points");
			} catch (JSONException e) {
				
			}
			
			String team1 = "";
			try {
				team1 = json_imported.getJSONObject("pair1").getJSONObject("player1").getString("team");
			} catch (JSONException e) {
				
			}
			
			String nation1 = "";
			try{
				nation1 =  json_imported.getJSONObject("pair1").getJSONObject("player1").getString("noc");
			}catch(JSONException e){
				
			}
			
			String clt1 = "";
			try{
				clt1 =  json_imported.getJSONObject("pair1").getJSONObject("player1").getString("clt");
			}catch(JSONException e){
				
			}
			
			int rank2 = 0;
			try {
				rank2 = json_imported.getJSONObject("pair2").getJSONObject("player1").getInt("rank");
			} catch (JSONException e) {
				
			}
			
			int gender2 = 0;
			try {
				gender2 = json_imported.getJSONObject("pair2").getJSONObject("player1").getInt("gender");
			} catch (JSONException e) {
				
			}
			
			int points2 = 0;
			try {
				points2 = json_imported.getJSONObject("pair2").getJSONObject("player1").getInt("points");
			} catch (JSONException e) {
				
			}
			
			String team2 = "";
			try {
				team2 = json_imported.getJSONObject("pair2").getJSONObject("player1").getString("team");
			} catch (JSONException e) {
				
			}
			
			String nation2 = "";
			try{
				nation2 =  json_imported.getJSONObject("pair2").getJSONObject("player1").getString("noc");
			}catch(JSONException e){
				
			}
			
			String clt2 = "";
			try{
				clt2 =  json_imported.getJSONObject("pair2").getJSONObject("player1").getString("clt");
			}catch(JSONException e){
				
			}
		
			// The first attempt reads "licence". If it throws JSONException for any absent key,
			// the retry reads "license". A key absent in both attempts, such as id or familyname,
			// escapes to the caller.
			Fiche_Joueur player1 = null;
			try{
				player1 = new Fiche_Joueur(json_imported.getJSONObject("pair1").getJSONObject("player1").getInt("id"), gender1, json_imported.getJSONObject("pair1").getJSONObject("player1").getString("familyname"), json_imported.getJSONObject("pair1").getJSONObject("player1").getString("firstname"), json_imported.getJSONObject("pair1").getJSONObject("player1").getString("licence"), nation1, team1, clt1, rank1, points1, date);
			}catch(JSONException e){
				player1 = new Fiche_Joueur(json_imported.getJSONObject("pair1").getJSONObject("player1").getInt("id"), gender1, json_imported.getJSONObject("pair1").getJSONObject("player1").getString("familyname"), json_imported.getJSONObject("pair1").getJSONObject("player1").getString("firstname"), json_imported.getJSONObject("pair1").getJSONObject("player1").getString("license"), nation1, team1, clt1, rank1, points1, date);
			}
			
			Fiche_Joueur player2 = null;
			try{
				player2 = new Fiche_Joueur(json_imported.getJSONObject("pair2").getJSONObject("player1").getInt("id"), gender2, json_imported.getJSONObject("pair2").getJSONObject("player1").getString("familyname"), json_imported.getJSONObject("pair2").getJSONObject("player1").getString("firstname"), json_imported.getJSONObject("pair2").getJSONObject("player1").getString("licence"), nation2, team2, clt2, rank2, points2, date);
			}catch(JSONException e){
				player2 = new Fiche_Joueur(json_imported.getJSONObject("pair2").getJSONObject("player1").getInt("id"), gender2, json_imported.getJSONObject("pair2").getJSONObject("player1").getString("familyname"), json_imported.getJSONObject("pair2").getJSONObject("player1").getString("firstname"), json_imported.getJSONObject("pair2").getJSONObject("player1").getString("license"), nation2, team2, clt2, rank2, points2, date);
			}
			
			// isdouble may arrive as a boolean or a number: true gives 1 through getBoolean, while
			// the number 1 makes getBoolean throw and getInt then returns 1.
			int int_isDouble = 0;
			try{
				int_isDouble = json_imported.getBoolean("isdouble") ? 1 : 0;
			}catch(JSONException e){
				int_isDouble = json_imported.getInt("isdouble") ;
			}
			// The pair ids fill both the pair-id and the competition-id arguments.
			int idJoueurEquipe1Competition = json_imported.getJSONObject("pair1").getInt("id");
			int idJoueurEquipe2Competition = json_imported.getJSONObject("pair2").getInt("id");
			
			// The match number is made positive, so -5 becomes 5, as in matchFromSoap.
			int abs_num_imported = Math.abs(json_imported.getInt("number"));
			int num_tournoi = json_imported.getInt("eventid");
			
			matchBadminton = new MatchBadminton(player1,
					player2,
					idJoueurEquipe1Competition,
					idJoueurEquipe2Competition,
					deuxiemePhase,
					step,
					label,
					round,
					abs_num_imported,
					num_tournoi,
					table,
					int_isDouble,
					json_imported.getInt("islivescoring"),
					scoreType,
					score_1,
					score_2,
					1,
					json_imported.getInt("baseid"),
					false,
					json_imported.getString("eventname"),
					idPairePrincip1,
					idPairePrincip2,
					spaceScoreA,
					autoArbitrage,
					"",
					code,
					idJoueurEquipe1Competition,
					idJoueurEquipe2Competition,
					isteam,
					DAO_Match.gratuit,
					nombre_set,
					longueur_set,
					isIntercludDouble);
			
		}else{
			// Doubles branch: the same per-field reads for both first players, then for
			// pair1.player2 into the …21 values and for pair2.player2 into the …22 values.
			int rank1 = 0;
			try {
				rank1 = json_imported.getJSONObject("pair1").getJSONObject("player1").getInt("rank");
			} catch (JSONException e) {
				
			}
			int gender1 = 0;
			try {
				gender1 = json_imported.getJSONObject("pair1").getJSONObject("player1").getInt("gender");
			} catch (JSONException e) {
				
			}
			
			int points1 = 0;
			try {
				points1 = json_imported.getJSONObject("pair1").getJSONObject("player1").getInt("points");
			} catch (JSONException e) {
				
			}
			
			String team1 = "";
			try {
				team1 = json_imported.getJSONObject("pair1").getJSONObject("player1").getString("team");
			} catch (JSONException e) {
				
			}
			
			String nation1 = "";
			try{
				nation1 =  json_imported.getJSONObject("pair1").getJSONObject("player1").getString("noc");
			}catch(JSONException e){
				
			}
						
			String clt1 = "";
			try{
				clt1 =  json_imported.getJSONObject("pair1").getJSONObject("player1").getString("clt");
			}catch(JSONException e){
				
			}
			
			int rank2 = 0;
			try {
				rank2 = json_imported.getJSONObject("pair2").getJSONObject("player1").getInt("rank");
			} catch (JSONException e) {
				
			}
			
			int gender2 = 0;
			try {
				gender2 = json_imported.getJSONObject("pair2").getJSONObject("player1").getInt("gender");
			} catch (JSONException e) {
				
			}
			
			int points2 = 0;
			try {
				points2 = json_imported.getJSONObject("pair2").getJSONObject("player1").getInt("points");
			} catch (JSONException e) {
				
			}
			
			String team2 = "";
			try {
				team2 = json_imported.getJSONObject("pair2").getJSONObject("player1").getString("team");
			} catch (JSONException e) {
				
			}
			
			String nation2 = "";
			try{
				nation2 =  json_imported.getJSONObject("pair2").getJSONObject("player1").getString("noc");
			}catch(JSONException e){
				
			}
			
			String clt2 = "";
			try{
				clt2 =  json_imported.getJSONObject("pair2").getJSONObject("player1").getString("clt");
			}catch(JSONException e){
				
			}
					
			int rank21 = 0;
			try {
				rank21 = json_imported.getJSONObject("pair1").getJSONObject("player2").getInt("rank");
			} catch (JSONException e) {
				
			}
			int gender21 = 0;
			try {
				gender21 = json_imported.getJSONObject("pair1").getJSONObject("player2").getInt("gender");
			} catch (JSONException e) {
				
			}
			
			int points21 = 0;
			try {
				points21 = json_imported.getJSONObject("pair1").getJSONObject("player2").getInt("points");
			} catch (JSONException e) {
				
			}
			
			String team21 = "";
			try {
				team21 = json_imported.getJSONObject("pair1").getJSONObject("player2").getString("team");
			} catch (JSONException e) {
				
			}
			
			String nation21 = "";
			try{
				nation21 =  json_imported.getJSONObject("pair1").getJSONObject("player2").getString("noc");
			}catch(JSONException e){
				
			}
						
			String clt21 = "";
			try{
				clt21 =  json_imported.getJSONObject("pair1").getJSONObject("player2").getString("clt");
			}catch(JSONException e){
				
			}
			
			int rank22 = 0;
			try {
				rank22 = json_imported.getJSONObject("pair2").getJSONObject("player2").getInt("rank");
			} catch (JSONException e) {
				
			}
			
			int gender22 = 0;
			try {
				gender22 = json_imported.getJSONObject("pair2").getJSONObject("player2").getInt("gender");
			} catch (JSONException e) {
				
			}
			
			int points22 = 0;
			try {
				points22 = json_imported.getJSONObject("pair2").getJSONObject("player2").getInt("points");
			} catch (JSONException e) {
				
			}
			
			String team22 = "";
			try {
				team22 = json_imported.getJSONObject("pair2").getJSONObject("player2").getString("team");
			} catch (JSONException e) {
				
			}
			
			String nation22 = "";
			try{
				nation22 =  json_imported.getJSONObject("pair2").getJSONObject("player2").getString("noc");
			}catch(JSONException e){
				
			}
			
			String clt22 = "";
			try{
				clt22 =  json_imported.getJSONObject("pair2").getJSONObject("player2").getString("clt");
			}catch(JSONException e){
				
			}
			
			// The same licence-then-license retry is used for all four players; player21 is the
			// second player of pair1 and player22 the second player of pair2.
			Fiche_Joueur player1 = null;
			try{
				player1 = new Fiche_Joueur(json_imported.getJSONObject("pair1").getJSONObject("player1").getInt("id"), gender1, json_imported.getJSONObject("pair1").getJSONObject("player1").getString("familyname"), json_imported.getJSONObject("pair1").getJSONObject("player1").getString("firstname"), json_imported.getJSONObject("pair1").getJSONObject("player1").getString("licence"), nation1, team1, clt1, rank1, points1, date);
			}catch(JSONException e){
				player1 = new Fiche_Joueur(json_imported.getJSONObject("pair1").getJSONObject("player1").getInt("id"), gender1, json_imported.getJSONObject("pair1").getJSONObject("player1").getString("familyname"), json_imported.getJSONObject("pair1").getJSONObject("player1").getString("firstname"), json_imported.getJSONObject("pair1").getJSONObject("player1").getString("license"), nation1, team1, clt1, rank1, points1, date);
			}
			
			Fiche_Joueur player21 = null;
			try{
				player21 = new Fiche_Joueur(json_imported.getJSONObject("pair1").getJSONObject("player2").getInt("id"), gender21, json_imported.getJSONObject("pair1").getJSONObject("player2").getString("familyname"), json_imported.getJSONObject("pair1").getJSONObject("player2").getString("firstname"), json_imported.getJSONObject("pair1").getJSONObject("player2").getString("licence"), nation21, team21, clt21, rank21, points21, date);
			}catch(JSONException e){
				player21 = new Fiche_Joueur(json_imported.getJSONObject("pair1").getJSONObject("player2").getInt("id"), gender21, json_imported.getJSONObject("pair1").getJSONObject("player2").getString("familyname"), json_imported.getJSONObject("pair1").getJSONObject("player2").getString("firstname"), json_imported.getJSONObject("pair1").getJSONObject("player2").getString("license"), nation21, team21, clt21, rank21, points21, date);
			}
			
			Fiche_Joueur player2 = null;
			try{
				player2 = new Fiche_Joueur(json_imported.getJSONObject("pair2").getJSONObject("player1").getInt("id"), gender2, json_imported.getJSONObject("pair2").getJSONObject("player1").getString("familyname"), json_imported.getJSONObject("pair2").getJSONObject("player1").getString("firstname"), json_imported.getJSONObject("pair2").getJSONObject("player1").getString("licence"), nation2, team2, clt2, rank2, points2, date);
			}catch(JSONException e){
				player2 = new Fiche_Joueur(json_imported.getJSONObject("pair2").getJSONObject("player1").getInt("id"), gender2, json_imported.getJSONObject("pair2").getJSONObject("player1").getString("familyname"), json_imported.getJSONObject("pair2").getJSONObject("player1").getString("firstname"), json_imported.getJSONObject("pair2").getJSONObject("player1").getString("license"), nation2, team2, clt2, rank2, points2, date);
			}
			
			Fiche_Joueur player22 = null;
			try{
				player22 = new Fiche_Joueur(json_imported.getJSONObject("pair2").getJSONObject("player2").getInt("id"), gender22, json_imported.getJSONObject("pair2").getJSONObject("player2").getString("familyname"), json_imported.getJSONObject("pair2").getJSONObject("player2").getString("firstname"), json_imported.getJSONObject("pair2").getJSONObject("player2").getString("licence"), nation22, team22, clt22, rank22, points22, date);
			}catch(JSONException e){
				player22 = new Fiche_Joueur(json_imported.getJSONObject("pair2").getJSONObject("player2").getInt("id"), gender22, json_imported.getJSONObject("pair2").getJSONObject("player2").getString("familyname"), json_imported.getJSONObject("pair2").getJSONObject("player2").getString("firstname"), json_imported.getJSONObject("pair2").getJSONObject("player2").getString("license"), nation22, team22, clt22, rank22, points22, date);
			}
			
			
			int int_isDouble = 0;
			try{
				int_isDouble = json_imported.getBoolean("isdouble") ? 1 : 0;
			}catch(JSONException e){
				int_isDouble = json_imported.getInt("isdouble") ;
			}
			int idJoueurEquipe1Competition = json_imported.getJSONObject("pair1").getInt("id");
			int idJoueurEquipe2Competition = json_imported.getJSONObject("pair2").getInt("id");
			
			int abs_num_imported = Math.abs(json_imported.getInt("number"));
			int num_tournoi = json_imported.getInt("eventid");
			
			// Constructor order is pair1.player1, pair2.player1, pair1.player2, pair2.player2.
			matchBadminton = new MatchBadminton(player1,
					player2,
					player21,
					player22,
					idJoueurEquipe1Competition,
					idJoueurEquipe2Competition,
					deuxiemePhase,
					step,
					label,
					round,
					abs_num_imported,
					num_tournoi,
					table,
					int_isDouble,
					json_imported.getInt("islivescoring"),
					scoreType,
					score_1,
					score_2,
					1,
					json_imported.getInt("baseid"),
					false,
					json_imported.getString("eventname"),
					idPairePrincip1,
					idPairePrincip2,
					spaceScoreA,
					autoArbitrage,
					"",
					code,
					idJoueurEquipe1Competition,
					idJoueurEquipe2Competition,
					isteam,
					DAO_Match.gratuit,
					nombre_set,
					longueur_set,
					isIntercludDouble);
		}
		
		
		// Only a TV caller gets the match back; for any other caller the built match is dropped
		// and null is returned.
		if(isTV){
			return matchBadminton;
		}else{
			return null;
		}
	
	}
	
	/**
	 * Builds the live-scoring Message for command cmd from the current state of matchBadminton2,
	 * or returns Message(true) when nothing is to be sent. The payload is a JSONArray holding one
	 * JSONObject, except for a personal live match's newMatch, which holds a Gson string followed
	 * by an empty object. Every command other than newMatch shares the base, event, match, code,
	 * battery, annonce and volant keys and adds its own fields. An unknown command sends only the
	 * shared keys.
	 */
	@Override
	public Message createMessage(MatchBadminton matchBadminton2, String cmd, boolean withCommunication) {
		
		
		// && binds tighter than ||, so a message is built in three cases: when connected with
		// withCommunication set, when connected and the command is finMatch, or whenever the match
		// is a personal live match, whatever the connection.
		if(CommunicationS.etat_connection && withCommunication || (CommunicationS.etat_connection && cmd.equals(CommunicationS.finMatch)) || matchBadminton2.getIsPersoInLive()){
			// For example, code 0 on a regular match gives Message(true) even when connected,
			// while a personal live match with code 0 continues.
			if(matchBadminton2.getCodeMatch()<=0  && !matchBadminton2.getIsPersoInLive()){
				return new Message(true);
			}else{
				JSONArray tab = new JSONArray();
				
				JSONObject dataObject = new JSONObject();
				
				
				try {
					
					if(cmd.equals(CommunicationS.newMatch)){
						// A personal live match is sent whole: Gson serializes a Match built from
						// it, and the array holds that JSON text followed by the still empty
						// dataObject.
						if(matchBadminton2.getCodeMatch() == Constants.MATCH_PERSO_LIVE){
							
							Gson gson = new Gson();
							String match_perso_To_send = gson.toJson(new Match(matchBadminton2));
							
							tab.put(match_perso_To_send);
							tab.put(dataObject);
							Message message_match_perso = new Message(cmd, tab);
							return message_match_perso;
							
						}else{
							// A regular new match is announced by its identifiers only, and its
							// base goes under "baseid" rather than "base".
							dataObject.put("baseid", matchBadminton2.getBase());
							dataObject.put("eventid", matchBadminton2.getnum_tournoi());
							dataObject.put("number", matchBadminton2.getnum_match());
							dataObject.put(code, matchBadminton2.getCodeMatch());
							
							tab.put(dataObject);
							Message message = new Message(cmd, tab);
							return message;	
						}
					}else{
					
						
						// Stays -1 when the battery state cannot be read.
						float batteryLevel = -1;
						
				        try{
				            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED
				            // broadcast returns the last battery intent without subscribing. A
				            // null result makes getIntExtra throw, which the catch below turns
				            // into -1.
				            Intent batteryIntent = ListMatch.getInstance().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
				            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				           
				           // Percentage from level over scale; for example, level 45 with scale 50
				           // gives 90.0.
				           batteryLevel = ((float)level / (float)scale) * 100.0f;
				           
				        }
				        catch(Exception e){
				            batteryLevel = -1;
				        }
						
						dataObject.put(base, matchBadminton2.getBase());
						dataObject.put(event, matchBadminton2.getnum_tournoi());
						dataObject.put(match, matchBadminton2.getnum_match());
						dataObject.put(code, matchBadminton2.getCodeMatch());
						dataObject.put("battery", batteryLevel);
						
						dataObject.put(annonce, matchBadminton2.getcommunicationArbitre());
						dataObject.put(volant, matchBadminton2.getNombre_Volant());
					
					
						// changementServeur sends the court, the singles or doubles value, both
						// pairs with player ids on the even and odd sides, and the server. Each
						// player id is resolved from the displayed name through getIdFromName.
						if(cmd.equals(CommunicationS.changementServeur)){
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(isDouble,MatchBadminton.getIsDouble(matchBadminton2.getdiscipline()));
							
							dataObject.put(pairLeft , matchBadminton2.getIdPaire1());
							dataObject.put(playerLeftEven ,  matchBadminton2.getIdFromName(matchBadminton2.getNom1Pair()));
							dataObject.put(playerLeftOdd, matchBadminton2.getIdFromName(matchBadminton2.getNom1Impair()));
							
							dataObject.put(pairRight, matchBadminton2.getIdPaire2());
							dataObject.put(playerRightEven  , matchBadminton2.getIdFromName(matchBadminton2.getNom2Pair()));
							dataObject.put(playerRightOdd , matchBadminton2.getIdFromName(matchBadminton2.getNom2Impair()));
							
							dataObject.put(server , matchBadminton2.getIdFromName(matchBadminton2.getServeur()));
							
							
						}else if(cmd.equals(CommunicationS.debutSet)){
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(isDouble,MatchBadminton.getIsDouble(matchBadminton2.getdiscipline()));
							
							dataObject.put(pairLeft , matchBadminton2.getIdPaire1());
							dataObject.put(playerLeftEven  ,  matchBadminton2.getIdFromName(matchBadminton2.getNom1Pair()));
							dataObject.put(playerLeftOdd , matchBadminton2.getIdFromName(matchBadminton2.getNom1Impair()));
							
							dataObject.put(pairRight, matchBadminton2.getIdPaire2());
							dataObject.put(playerRightEven  , matchBadminton2.getIdFromName(matchBadminton2.getNom2Pair()));
							dataObject.put(playerRightOdd , matchBadminton2.getIdFromName(matchBadminton2.getNom2Impair()));
							
							dataObject.put(server , matchBadminton2.getIdFromName(matchBadminton2.getServeur()));
							
							// The current set number is the sets counted so far plus one; for
							// example, 1 and 0 give 2.
							dataObject.put(setNumber, matchBadminton2.getSet_1()+matchBadminton2.getSet_2() + 1);
							dataObject.put(heure, Traitement.getTime());
							dataObject.put(lenghtMatch, matchBadminton2.getTimeFromStart());
							
						}else if(cmd.equals(CommunicationS.finEchange)){
							
							// A finished rally sends the side positions plus the set number, the
							// time, the elapsed time, the per-side scores and the full score from
							// getScoreComplet(1).
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(isDouble,MatchBadminton.getIsDouble(matchBadminton2.getdiscipline()));
							dataObject.put(setNumber, matchBadminton2.getSet_1()+matchBadminton2.getSet_2() + 1);
							
							dataObject.put(pairLeft , matchBadminton2.getIdPaire1());
							dataObject.put(playerLeftEven  ,  matchBadminton2.getIdFromName(matchBadminton2.getNom1Pair()));
							dataObject.put(playerLeftOdd , matchBadminton2.getIdFromName(matchBadminton2.getNom1Impair()));
							
							dataObject.put(pairRight, matchBadminton2.getIdPaire2());
							dataObject.put(playerRightEven  , matchBadminton2.getIdFromName(matchBadminton2.getNom2Pair()));
							dataObject.put(playerRightOdd ,  matchBadminton2.getIdFromName(matchBadminton2.getNom2Impair()));
							
							dataObject.put(server , matchBadminton2.getIdFromName(matchBadminton2.getServeur()));
							dataObject.put(heure, Traitement.getTime());
							dataObject.put(lenghtMatch, matchBadminton2.getTimeFromStart());
							
							dataObject.put(score1, matchBadminton2.getScore_1());
							dataObject.put(score2, matchBadminton2.getScore_2());
							dataObject.put(score, matchBadminton2.getScoreComplet(1));
							
						}else if(cmd.equals(CommunicationS.finMatch)){
							// setAbandonFlag is called before the start and end dates and the
							// result below are read.
							matchBadminton2.setAbandonFlag();
							dataObject.put(debut, matchBadminton2.getDateDebut());
							dataObject.put(end, matchBadminton2.getDateFin());
							
							dataObject.put(terrain, matchBadminton2.getterrain());
							
							int numpair;
							
							// numpair is the side of the first winner: 1 when getvainqueur1 is
							// player one, or player three in doubles, and 2 otherwise. For
							// example, a doubles win with player three as getvainqueur1 gives 1,
							// and that side is passed to getscore_final.
							if(Traitement.isSimple(matchBadminton2.getdiscipline())){
								numpair = matchBadminton2.getPlayerOne().equals(matchBadminton2.getvainqueur1()) ? 1 : 2;
							}else{
								numpair = (matchBadminton2.getPlayerOne().equals(matchBadminton2.getvainqueur1()) || matchBadminton2.getPlayerThree().equals(matchBadminton2.getvainqueur1())) ? 1 : 2;
							}
													
							dataObject.put(score, matchBadminton2.Resultat.getscore_final(numpair));
							
							
							
							dataObject.put(heure, Traitement.getTime());
							dataObject.put(lenghtMatch, matchBadminton2.getTimeFromStart());
							// The winning and losing pair ids both come from the match Resultat.
							dataObject.put(winner, matchBadminton2.Resultat.getIdPaireGagnante());
							
							dataObject.put(looser, matchBadminton2.Resultat.getIdPairePerdante());
							
							
							
						}else if(cmd.equals(CommunicationS.pause)){
							// pause and changementVolant add only the court, the time and the
							// elapsed time to the shared keys.
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(heure, Traitement.getTime());
							dataObject.put(lenghtMatch, matchBadminton2.getTimeFromStart());
						}else if(cmd.equals(CommunicationS.changementVolant)){
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(heure, Traitement.getTime());
							dataObject.put(lenghtMatch, matchBadminton2.getTimeFromStart());
						}else if(cmd.equals(CommunicationS.delEchange)){

							// delEchange resends the same fields as finEchange, read from the
							// match state when the message is built.
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(isDouble,MatchBadminton.getIsDouble(matchBadminton2.getdiscipline()));
							dataObject.put(setNumber, matchBadminton2.getSet_1()+matchBadminton2.getSet_2() + 1);
							
							dataObject.put(pairLeft , matchBadminton2.getIdPaire1());
							dataObject.put(playerLeftEven  , matchBadminton2.getIdFromName(matchBadminton2.getNom1Pair()));
							dataObject.put(playerLeftOdd , matchBadminton2.getIdFromName(matchBadminton2.getNom1Impair()));
							
							dataObject.put(pairRight, matchBadminton2.getIdPaire2());
							dataObject.put(playerRightEven  , matchBadminton2.getIdFromName(matchBadminton2.getNom2Pair()));
							dataObject.put(playerRightOdd , matchBadminton2.getIdFromName(matchBadminton2.getNom2Impair()));
							
							dataObject.put(server , matchBadminton2.getIdFromName(matchBadminton2.getServeur()));
							dataObject.put(heure, Traitement.getTime());
							dataObject.put(lenghtMatch, matchBadminton2.getTimeFromStart());
							
							dataObject.put(score1, matchBadminton2.getScore_1());
							dataObject.put(score2, matchBadminton2.getScore_2());
							dataObject.put(score, matchBadminton2.getScoreComplet(1));
							
						}else if(cmd.equals(CommunicationS.avertissement)){
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(heure, Traitement.getTime());
							
							dataObject.put(setNumber, matchBadminton2.getSet_1()+matchBadminton2.getSet_2() + 1);
							
							// The warned player is identified by licence under the key "player",
							// together with the sanction type and the last comment.
							dataObject.put(playerIdAvertissement, matchBadminton2.getJoueurAverti().getLicense());
							dataObject.put(sanction, matchBadminton2.getTypeAvertissement());
							dataObject.put(annonce, matchBadminton2.getcommunicationArbitre());
							dataObject.put("comment", matchBadminton2.lastCommentString);
						}else if(cmd.equals(CommunicationS.changementTerrain)){
							// A court change adds the court and puts annonce again, with the value
							// already set among the shared keys.
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(annonce, matchBadminton2.getcommunicationArbitre());
						}else if(cmd.equals(CommunicationS.finSet)){
							// finSet sends the same fields as finEchange.
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(isDouble, MatchBadminton.getIsDouble(matchBadminton2.getdiscipline()));
							dataObject.put(setNumber, matchBadminton2.getSet_1()+matchBadminton2.getSet_2() + 1);

							dataObject.put(pairLeft, matchBadminton2.getIdPaire1());
							dataObject.put(playerLeftEven, matchBadminton2.getIdFromName(matchBadminton2.getNom1Pair()));
							dataObject.put(playerLeftOdd, matchBadminton2.getIdFromName(matchBadminton2.getNom1Impair()));

							dataObject.put(pairRight, matchBadminton2.getIdPaire2());
							dataObject.put(playerRightEven, matchBadminton2.getIdFromName(matchBadminton2.getNom2Pair()));
							dataObject.put(playerRightOdd, matchBadminton2.getIdFromName(matchBadminton2.getNom2Impair()));

							dataObject.put(server, matchBadminton2.getIdFromName(matchBadminton2.getServeur()));
							dataObject.put(heure, Traitement.getTime());
							dataObject.put(lenghtMatch, matchBadminton2.getTimeFromStart());

							dataObject.put(score1, matchBadminton2.getScore_1());
							dataObject.put(score2, matchBadminton2.getScore_2());
							dataObject.put(score, matchBadminton2.getScoreComplet(1));
						}else if(cmd.equals("comment")){
							
							// comment and injury carry the last comment text and licence stored on
							// the match; injury also sends lastCommentWo under "iswo".
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(heure, Traitement.getTime());
							
							dataObject.put(setNumber, matchBadminton2.getSet_1()+matchBadminton2.getSet_2() + 1);
							
							dataObject.put("comment", matchBadminton2.lastCommentString);
							dataObject.put("player", matchBadminton2.lastCommentLicence);
							
							
						}else if(cmd.equals("injury")){
							
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(heure, Traitement.getTime());
							
							dataObject.put(setNumber, matchBadminton2.getSet_1()+matchBadminton2.getSet_2() + 1);							
							dataObject.put("comment", matchBadminton2.lastCommentString);
							dataObject.put("player", matchBadminton2.lastCommentLicence);
							dataObject.put("iswo", matchBadminton2.lastCommentWo);
							
							
						}else if(cmd.equals("jacall")){
							// jacall sends the court, the time and the current set number.
							dataObject.put(terrain, matchBadminton2.getterrain());
							dataObject.put(heure, Traitement.getTime());
							dataObject.put(setNumber, matchBadminton2.getSet_1()+matchBadminton2.getSet_2() + 1);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The object is appended after the try, so a JSONException partway through still
				// sends the keys already put.
				tab.put(dataObject);
				
				Message message = new Message(cmd, tab);
				
				return message;
			}			
		}else{
			return new Message(true);
		}		
	}


	/**
	 * Uses pair as the command, and sends numGymnase under the eventid key and code under the code
	 * key; this.code is the key field, shadowed by the parameter.
	 */
	@Override
	public Message createCompetitionHelloMessage(String pair, int idCompetition,int code, int numGymnase) {
		JSONArray tab = new JSONArray();
		
		JSONObject dataObject = new JSONObject();
		
		try {
			dataObject.put(eventid, numGymnase);
			dataObject.put(this.code, code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tab.put(dataObject);
		Message message = new Message(pair, tab);
		
		return message;
	}
	
	/**
	 * Returns a one-object array with eventid, nummatch, database and code, where code comes from
	 * id. Unlike createMessage, it returns the bare array rather than a Message.
	 */
	@Override
	public JSONArray createMatchMessage(int eventId, int num, int base, int id){
		JSONArray jsonBase = new JSONArray();
		JSONObject json = new JSONObject();
		
		try {
			json.put("eventid", eventId);
			json.put("nummatch", num);
			json.put("database", base);
			json.put("code", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		jsonBase.put(json);
		
		return jsonBase;
	}

	@Override
	public JSONArray createBaseMessage() {
		JSONArray jsonBase = new JSONArray();
		
		return jsonBase;
	}


	@Override
	public JSONArray createMatchJSON(MatchBadminton match) {
		JSONArray jsonMatch = new JSONArray();
		
		return jsonMatch;
	}


	@Override
	public JSONObject createPlayerJSON(Fiche_Joueur fiche) {
		JSONObject jsonMatch = new JSONObject();
		
		return jsonMatch;
	}

	
	/**
	 * Wraps the coordinates as one {longitude, latitude} object in an array.
	 */
	@Override
	public JSONArray createLocalisationMessage(double longitude, double latitude) {
		JSONArray tab = new JSONArray(); // permet de mettre plusieur objet json dedant
		
		JSONObject dataObject = new JSONObject();
		
		try {
			dataObject.put("longitude", longitude);
			dataObject.put("latitude", latitude);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		tab.put(dataObject);

		return tab;
		
	}	
	
	/**
	 * Lists the meetings of a SOAP reply as JSON, in reply order. Only JSONException is caught, so
	 * a non-numeric id throws NumberFormatException out of the method.
	 */
	@Override
	public JSONArray jsonFromSoapMeeting(SoapObject response){
		
		JSONArray json_array = new JSONArray();
		try {
			// One {id, name} per meeting of the reply.
			for (int i = 0; i < response.getPropertyCount(); i++) {
				// Each child must be a SoapObject, or the cast throws ClassCastException.
				SoapObject meeting = (SoapObject) response.getProperty(i);
				JSONObject json_packed = new JSONObject();
				json_packed.put("id", Integer.parseInt(String.valueOf(meeting.getProperty("id"))));
				json_packed.put("name", String.valueOf(meeting.getProperty("name")));
				json_array.put(json_packed);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json_array;
	}
	
	/**
	 * Packs the InfoGold identifiers into one object sent under the CommunicationSoap.infoGold
	 * command; eventid carries the local event id.
	 */
	@Override
	public Message messageFromInfoGold(InfoGold message) {
		JSONArray tab = new JSONArray(); // permet de mettre plusieur objet json dedant
		
		JSONObject dataObject = new JSONObject();
		
		try {
			dataObject.put(eventid, message.getLocalEventId());
			dataObject.put(salleid, message.getSalleId());
			dataObject.put(terrain, message.getTerrain());
			dataObject.put(baseid, message.getBaseid());
			dataObject.put(code, message.getCode());
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		tab.put(dataObject);
		Message messageToSend = new Message(CommunicationSoap.infoGold, tab);
		return messageToSend;
	}
	
	/**
	 * Each tracking builder sends the shared match snapshot from getCommunDataForTracking under
	 * CommunicationS.eventTracking, told apart by its name value, here match_creation.
	 */
	@Override
	public Message createTrackingMessageForCreation(MatchBadminton currentMatch){
		JsonFactory instance = new JsonFactory();
		JSONArray tab = new JSONArray();

		JSONObject matchInfo = instance.getCommunDataForTracking(currentMatch);

		try {
			matchInfo.put("name", "match_creation");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		tab.put(matchInfo);

		Message msg = new Message(CommunicationS.eventTracking, tab);

		return msg;
	}

	/**
	 * Same snapshot, named match_arbitrage.
	 */
	@Override
	public Message createTrackingMessageForArbitrage(MatchBadminton currentMatch){
		JsonFactory instance = new JsonFactory();
		JSONArray tab = new JSONArray();

		JSONObject matchInfo = instance.getCommunDataForTracking(currentMatch);

		try {
			matchInfo.put("name", "match_arbitrage");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		tab.put(matchInfo);

		Message msg = new Message(CommunicationS.eventTracking, tab);

		return msg;
	}

	/**
	 * Same snapshot, named match_info.
	 */
	@Override
	public Message createTrackingMessageForInformations(MatchBadminton currentMatch){
		JsonFactory instance = new JsonFactory();
		JSONArray tab = new JSONArray();

		JSONObject matchInfo = instance.getCommunDataForTracking(currentMatch);

		try {
			matchInfo.put("name", "match_info");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		tab.put(matchInfo);

		Message msg = new Message(CommunicationS.eventTracking, tab);

		return msg;
	}

	/**
	 * Same snapshot with the end date added, named match_delete.
	 */
	@Override
	public Message createTrackingMessageForDelete(MatchBadminton currentMatch){
		JsonFactory instance = new JsonFactory();
		JSONArray tab = new JSONArray();

		JSONObject matchInfo = instance.getCommunDataForTracking(currentMatch);

		try {
			// end_date is put before name, so if it throws, an error entry is added instead and
			// the name is left out.
			matchInfo.put("end_date", currentMatch.getDateFin());
			matchInfo.put("name", "match_delete");
		} catch (JSONException e) {
			try {
				matchInfo.put("error", "fail to add enddate flag");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

		tab.put(matchInfo);

		Message msg = new Message(CommunicationS.eventTracking, tab);

		return msg;
	}

	/**
	 * Same snapshot, named match_left.
	 */
	@Override
	public Message createTrackingMessageForQuitterMatch(MatchBadminton currentMatch){
		JsonFactory instance = new JsonFactory();
		JSONArray tab = new JSONArray();

		JSONObject matchInfo = instance.getCommunDataForTracking(currentMatch);

		try {
			matchInfo.put("name", "match_left");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		tab.put(matchInfo);

		Message msg = new Message(CommunicationS.eventTracking, tab);

		return msg;
	}

	/**
	 * Collects the fields every tracking message shares: player names, the discipline under
	 * isdouble, the scores as text, the state, counting and referee mode, the start date, the
	 * match and event numbers, the platform, the app version and the tablet flag. player3 and
	 * player4 are added for non-singles. The first try stops at its first failing key, so later
	 * keys in it are skipped. lang sits in its own try, so it is still added then, or replaced by
	 * an error entry.
	 */
	private JSONObject getCommunDataForTracking(MatchBadminton currentMatch){
                JSONObject toReturn = new JSONObject();


		try {
			// getPlayerOne and getPlayerTwo must be non-null; a NullPointerException is not caught
			// by the JSONException handlers and leaves the method.
			toReturn.put("player1", currentMatch.getPlayerOne().getTheName());
			toReturn.put("player2", currentMatch.getPlayerTwo().getTheName());
			toReturn.put("isdouble", currentMatch.getdiscipline());

			// Scores go out as space-joined text from getScoreFromArray.
			toReturn.put("score1", getScoreFromArray(currentMatch.gets_1()));
			toReturn.put("score2", getScoreFromArray(currentMatch.gets_2()));
			toReturn.put("terminated", currentMatch.getetat());
			toReturn.put("comptage", currentMatch.getComptage());
			toReturn.put("self_refere", currentMatch.getModeArbitrage());


			toReturn.put("startdate", currentMatch.getDateDebut());
			toReturn.put("match", currentMatch.getnum_match());
			toReturn.put("event", currentMatch.getnum_tournoi());


			toReturn.put("os", "android");
			toReturn.put("scorbad", ListMatch.getInstance().version);

			// Traitement.isSimple decides whether the third and fourth names are sent; for
			// doubles, getPlayerThree and getPlayerFour must be non-null.
			if(!Traitement.isSimple(currentMatch.getdiscipline())){
				toReturn.put("player3", currentMatch.getPlayerThree().getTheName());
				toReturn.put("player4", currentMatch.getPlayerFour().getTheName());
			}

                        toReturn.put("isTablet", ListMatch.getInstance().isTablet);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {
			toReturn.put("lang", Settings.INSTANCE.getLangue());
		} catch (JSONException e) {
			try {
				toReturn.put("error", "fail to add lang flag");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		
		
		return toReturn;
	}
	
	/**
	 * Puts a space before each value, so {21, 15, 0} gives " 21 15 0" with a leading space and an
	 * empty array gives ""; a null array throws NullPointerException.
	 */
	private String getScoreFromArray(int[] scoreTableau){
		String scoreToReturn = "";
		for(int i=0;i<scoreTableau.length;i++){
			scoreToReturn += " " + String.valueOf(scoreTableau[i]);
		}
		return scoreToReturn;
	}

	/**
	 * As in jsonFromSoapMeeting, only JSONException is caught; a null nom becomes the text "null".
	 */
	@Override
	public JSONArray jsonFromSoapMeetingList(SoapObject resultSoap) {
		JSONArray json_array = new JSONArray();
		try {
			// One {nom} per match of the meeting, the name FragmentInterClub shows in its rows.
			for (int i = 0; i < resultSoap.getPropertyCount(); i++) {
				SoapObject match = (SoapObject) resultSoap.getProperty(i);
				json_array.put(new JSONObject().put("nom", String.valueOf(match.getProperty("nom"))));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json_array;
	}

	@Override
	public JSONArray jsonFromSoapSalleList(SoapObject resultSoap) {
		return null;
	}
	
	
	
	
}
