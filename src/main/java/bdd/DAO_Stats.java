/*
 * Stores the strokes of a badminton match in the all_stat table, keyed by the id of the match's
 * all_match row, and reads them back as a Stats object. ajouter_coup and supprimer_coup first pass
 * the match to DAO_Match.ajouter_match, then look up its all_match id to insert or delete one
 * stroke row. recup_stat reads the match's scores and players, derives the play time from the
 * first and last stroke stamps and, when asked, replays every stored stroke into the Stats object.
 * Licences are stored with an "i" prefix: ajouter_coup and recupPlayer add it, and recup_stat
 * removes it before each recupPlayer call.
 */
package bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import renraTro.MatchBadminton;

import general.Traitement;

import java.util.Calendar;
import java.util.regex.Pattern;

import objectMatch.Fiche_Joueur;
import objectMatch.Stats;

/**
 * Class qui permet de communiquer avec la base de donnee en rapport avec les statistiques de rencontre
 */

public class DAO_Stats extends DAOBase{
	
	public DAO_Stats(Context pContext) {
		super(pContext);
	}
	
	//Methodes sur les coups
	public void ajouter_coup(MatchBadminton match, float posx, float posy, String coup, String Benef_licence)
	{
		// The match goes through ajouter_match before the all_match lookup below, which reads its
		// id by tournament and match number.
		DAO_Match dao_match = new DAO_Match(c);
		dao_match.open();
		dao_match.ajouter_match(match);
		String ben_li;
		// A 0-0 hors mode statistique, le coup est attribue au camp adverse
		if(match.getScore_1() == match.getScore_2() && match.getScore_2() == 0 && !match.getModeArbitrage().equals(MatchBadminton.statArbitrage))
		{
			// In singles the stroke goes to the other player, so a stroke given to player one's
			// licence is recorded for player two. In doubles, players one and three are taken as
			// one side: a stroke from that side goes to player two, and any other licence goes to
			// player one.
			if(Traitement.isSimple(match.getdiscipline()))
			{
				if(Benef_licence.equals(match.getPlayerOne().getLicense()))
				{
					ben_li = match.getPlayerTwo().getLicense();
				}
				else
				{
					ben_li = match.getPlayerOne().getLicense();
				}
			}
			else
			{
				if(Benef_licence.equals(match.getPlayerOne().getLicense()) || Benef_licence.equals(match.getPlayerThree().getLicense()))
				{
					ben_li = match.getPlayerTwo().getLicense();
				}
				else
				{
					ben_li = match.getPlayerOne().getLicense();
				}
			}
		}
		else
		{
			// Once either score is above zero, or in statistics mode, the stroke stays with the
			// licence passed in.
			ben_li = Benef_licence;
		}
		// One Calendar instance feeds both stamps, so date_stat and maj_stat are identical when
		// the row is inserted.
		Calendar now = Calendar.getInstance();
		// This local Cursor c hides the inherited field c for the rest of the method, so the
		// DAO_Match above was built with the field, not with this cursor.
		Cursor c = mDb.rawQuery("select id from all_match where num_tournoi = ? AND num_match = ?", new String[]{String.valueOf(match.getnum_tournoi()),String.valueOf(match.getnum_match())});
		c.moveToFirst();
		ContentValues value = new ContentValues();
		value.put("cle_match", c.getInt(0));
		// The stamp is "H:M:S:-D/M/Y" with no zero padding (Calendar counts months from 0).
		// recup_stat splits on ':', so the first three fields must stay hour, minute and second,
		// and everything after the third ':' is read as the day part.
		value.put("date_stat", String.valueOf(now.get(Calendar.HOUR_OF_DAY))+":"+String.valueOf(now.get(Calendar.MINUTE))+":"+
							   String.valueOf(now.get(Calendar.SECOND))+":-"+String.valueOf(now.get(Calendar.DAY_OF_MONTH))+"/"+
							   String.valueOf(now.get(Calendar.MONTH)+1)+"/"+String.valueOf(now.get(Calendar.YEAR)));
		value.put("maj_stat", String.valueOf(now.get(Calendar.HOUR_OF_DAY))+":"+String.valueOf(now.get(Calendar.MINUTE))+":"+
				   			  String.valueOf(now.get(Calendar.SECOND))+":-"+String.valueOf(now.get(Calendar.DAY_OF_MONTH))+"/"+
				   			  String.valueOf(now.get(Calendar.MONTH)+1)+"/"+String.valueOf(now.get(Calendar.YEAR)));
		value.put("posx", posx);
		value.put("posy", posy);
		value.put("type", coup);
		// The prefix turns a licence "123" into "i123". recup_stat strips the "i" again when it
		// reads the row back.
		value.put("benef", "i"+ben_li);
		mDb.insert("all_stat", null, value);
		c.close();
	}
	
	public void supprimer_coup(MatchBadminton match)
	{
		DAO_Match dao_match = new DAO_Match(c);
		dao_match.open();
		dao_match.ajouter_match(match);
		Cursor c = mDb.rawQuery("select id from all_match where num_tournoi = ? AND num_match = ?", new String[]{String.valueOf(match.getnum_tournoi()),String.valueOf(match.getnum_match())});
		c.moveToFirst();
		// All stroke ids of the match are read so that the row the cursor returns last can be
		// deleted. This drops a single stroke per call.
		Cursor c2 = mDb.rawQuery("select id from all_stat where cle_match = ?", new String[]{String.valueOf(c.getInt(0))});
		// When the match has no stroke yet, nothing is deleted.
		if(c2.moveToLast())
			mDb.delete("all_stat", "id = ? AND cle_match = ?",
					new String[]{String.valueOf(c2.getInt(0)),String.valueOf(c.getInt(0))});
		c.close();
		c2.close();
	}

	public Fiche_Joueur recupPlayer(String license)
	{
		Cursor C1 = null;
		Cursor C2 = null;
		// The player table is searched with the prefixed licence. caract is searched with the
		// plain licence, because substring(1) removes the "i" just added.
		license = "i"+license;
		C1 = mDb.rawQuery("select id, gender, familyname, firstname, license, country from player WHERE license = ?", new String[]{license});
		C2 = mDb.rawQuery("select id, team, ranking, rank, points, date from caract WHERE id = ?", new String[]{String.valueOf(license.substring(1))});
		C1.moveToFirst(); C2.moveToFirst();
		try
		{//Si le joueur n'est pas trouve avec le prefixe, on le cherche sans
            // On an empty cursor, reading a column throws an IndexOutOfBoundsException. That
            // exception is the "not found" test here and below, and it leads to a second search in
            // player without the prefix.
            try{C1.getString(5);} catch(IndexOutOfBoundsException e)
            {
            		Cursor Ctmp = null;
		    		Cursor Ctmp2 = null;
		    		try
		    		{
		    			Ctmp = mDb.rawQuery("select id, gender, familyname, firstname, license, country from player WHERE license = ?", new String[]{license.substring(1)});
		    			Ctmp2 = mDb.rawQuery("select id, team, ranking, rank, points, date from caract WHERE id = ?", new String[]{String.valueOf(license.substring(1))});
			    		Ctmp.moveToFirst(); Ctmp2.moveToFirst();
		    			try
		    			{
			    			// No player row with or without the prefix gives null.
			    			try{Ctmp.getString(5);} catch(IndexOutOfBoundsException ex)
			        		{
			        			Ctmp.close();
			        			C2.close();
			        			C1.close();
			        			Ctmp2.close();
			        			
			        			return null;
			        		}
		    				try
		    				{
		    					// The unprefixed player was found but has no caract row. The sheet
		    					// is then built with team and ranking "unknown", rank 999, 0
		    					// points and the current date from Traitement.
		    					try{Ctmp2.getString(5);} catch(IndexOutOfBoundsException ex)
			    				{
									Fiche_Joueur joueur = new Fiche_Joueur(Ctmp.getInt(0), Ctmp.getInt(1), Ctmp.getString(2), Ctmp.getString(3), Ctmp.getString(4), Ctmp.getString(5),
																	  	   	"unknown", "unknown", 999, 0, Traitement.getCompleteDate());
		    						Ctmp.close();
				        			C2.close();
				        			C1.close();
				        			Ctmp2.close();
									return joueur;
			    				}
			    				try
				        		{
	
			    					Fiche_Joueur joueur = new Fiche_Joueur(Ctmp.getInt(0), Ctmp.getInt(1), Ctmp.getString(2), Ctmp.getString(3), Ctmp.getString(4), Ctmp.getString(5),
																	   	   Ctmp2.getString(1), Ctmp2.getString(2), Ctmp2.getInt(3), Ctmp2.getDouble(4), Ctmp2.getString(5));
									Ctmp.close();
				        			C2.close();
				        			C1.close();
				        			Ctmp2.close();
									return joueur;
				        		}
				        		catch(IndexOutOfBoundsException ex)
				        		{
				        			Ctmp.close();
				        			C2.close();
				        			C1.close();
				        			Ctmp2.close();
				        			return null;
				        		}
		    				}
		    				catch(IndexOutOfBoundsException ex)
			        		{
			        			Ctmp.close();
			        			C2.close();
			        			C1.close();
			        			Ctmp2.close();
			        			return null;
			        		}
		    			}
		    			catch(IndexOutOfBoundsException ex)
		        		{
		    				Ctmp.close();
		        			C2.close();
		        			C1.close();
		        			Ctmp2.close();
		        			return null;
		        		}
		    		}
		    		catch(IndexOutOfBoundsException ex)
	        		{
		    			C2.close();
	        			C1.close();
	        			return null;
	        		}
            }
    		// The same defaults apply when the prefixed player exists but caract has no row for
    		// the licence.
    		try{C2.getString(5);} catch(IndexOutOfBoundsException e)
    		{
    			try
    			{
    				// The "i" is removed from the stored licence, so the returned sheet carries
    				// the plain licence, as in the unprefixed branch.
    				Fiche_Joueur joueur = new Fiche_Joueur(C1.getInt(0), C1.getInt(1), C1.getString(2), C1.getString(3), C1.getString(4).substring(1), C1.getString(5),
    													   "unknown", "unknown", 999, 0, Traitement.getCompleteDate());
	    			//on ferme nos curseurs
	        		C1.close();
	    			C2.close();
	    			return joueur;
    			}
    			catch(IndexOutOfBoundsException ex)
	    		{
	    			C2.close();
	    			C1.close();
	    			return null;
	    		}
    		}
			// Both rows were found, so team, ranking, rank, points and date come from caract.
			try
    		{
			// Creation de l'objet
				Fiche_Joueur joueur = new Fiche_Joueur(C1.getInt(0), C1.getInt(1), C1.getString(2), C1.getString(3), C1.getString(4).substring(1), C1.getString(5),
													   C2.getString(1), C2.getString(2), C2.getInt(3), C2.getDouble(4), C2.getString(5));
			// On ferme le cursor
				C2.close();
				C1.close();
				return joueur;
		    }
			catch(IndexOutOfBoundsException ex)
    		{
    			C2.close();
        		C1.close();
        		return null;
    		}
		}
		finally{
		// The finally block also runs after each return above, so C1 and C2 are also closed when
		// an exception that is not caught here leaves the method.
		if(C1 != null)
			C1.close();
		if(C2 != null)
			C2.close();
		}
	}
	public Stats recup_stat(MatchBadminton match, boolean play)
	{
    	Cursor c = mDb.rawQuery("select id, id1, id2, s_1_s_1, s_1_s_2, s_1_s_3, s_2_s_1, s_2_s_2, s_2_s_3,id3, id4,discipline,s_1_s_4, s_1_s_5, s_2_s_4, s_2_s_5 from all_match where num_tournoi = ? AND num_match = ?", new String[]{String.valueOf(match.getnum_tournoi()),String.valueOf(match.getnum_match())});
		c.moveToFirst();
		// A match with no all_match row yields null, and no Stats object is built.
		if(c.getCount() == 0)
		{
			return null;
		}
		int[] s_1 = new int[5];
		int[] s_2 = new int[5];
		String date_s = "";
		String date_m = "";
		// Only the first and last maj_stat of the match's strokes are used: the last gives the end
		// time, and the first gives the start time and the day.
		Cursor c_dt = mDb.rawQuery("select maj_stat from all_stat where cle_match = ?", new String[]{String.valueOf(c.getInt(0))});
		c_dt.moveToLast();
		Pattern pattern = Pattern.compile("[:]+");
		if(c_dt.getCount() != 0)
		{
			// Splitting on ':' gives hour, minute, second and then the "-D/M/Y" part, so indexes 0
			// to 2 are the time of the last stroke.
			int Hf = Integer.parseInt(c_dt.getString(0).split(pattern.pattern())[0]);
			int Mf = Integer.parseInt(c_dt.getString(0).split(pattern.pattern())[1]);
			int Sf = Integer.parseInt(c_dt.getString(0).split(pattern.pattern())[2]);
			c_dt.moveToFirst();
			int Hd = Integer.parseInt(c_dt.getString(0).split(pattern.pattern())[0]);
			int Md = Integer.parseInt(c_dt.getString(0).split(pattern.pattern())[1]);
			int Sd = Integer.parseInt(c_dt.getString(0).split(pattern.pattern())[2]);
			// In seconds, so that minutes and hours carry: 10:59:00 to 11:01:00 gives 0:2:0.
			int St = (Hf*3600 + Mf*60 + Sf) - (Hd*3600 + Md*60 + Sd);
			// The second difference is formatted without padding, for example St = 3725 gives
			// "1:2:5". With no strokes, date_s and date_m stay empty.
			date_s = String.valueOf(St/3600)+":"+String.valueOf(St%3600/60)+":"+String.valueOf(St%60);
			// The cursor is on the first stroke here, so date_m is that stroke's day part,
			// including its leading "-".
			date_m = c_dt.getString(0).split(pattern.pattern())[3];
		}
		// Columns 3 to 5 and 12 to 13 hold set scores one to five for side one. Columns 6 to 8 and
		// 14 to 15 hold the same sets for side two.
		s_1[0] = c.getInt(3);
		s_1[1] = c.getInt(4);
		s_1[2] = c.getInt(5);
		s_1[3] = c.getInt(12);
		s_1[4] = c.getInt(13);
		s_2[0] = c.getInt(6);
		s_2[1] = c.getInt(7);
		s_2[2] = c.getInt(8);
		s_2[3] = c.getInt(14);
		s_2[4] = c.getInt(15);
		Stats stats;
		// The discipline stored in all_match picks the constructor. Singles uses id1 and id2, and
		// doubles also uses id3 and id4. Each licence loses its "i" because recupPlayer adds it
		// again.
		if(Traitement.isSimple(c.getString(11)))
		{
			String license1 = c.getString(1);
			if (license1.substring(0,1).equals("i"))
			{
				license1 = license1.substring(1);
			}
			String license2 = c.getString(2);
			if (license2.substring(0,1).equals("i"))
			{
				license2 = license2.substring(1);
			}
			stats = new Stats(match,recupPlayer(license1),recupPlayer(license2),match.getvainqueur1(),s_1, s_2, date_s, date_m, match.getNombre_Volant());
		}	
		else
		{
			String license1 = c.getString(1);
			if (license1.substring(0,1).equals("i"))
			{
				license1 = license1.substring(1);
			}
			String license2 = c.getString(2);
			if (license2.substring(0,1).equals("i"))
			{
				license2 = license2.substring(1);
			}
			String license3 = c.getString(9);
			if (license3.substring(0,1).equals("i"))
			{
				license3 = license3.substring(1);
			}
			String license4 = c.getString(10);
			if (license4.substring(0,1).equals("i"))
			{
				license4 = license4.substring(1);
			}
			stats = new Stats(match,recupPlayer(license1),recupPlayer(license2),recupPlayer(license3),recupPlayer(license4),match.getvainqueur1(),s_1, s_2, date_s, date_m, match.getNombre_Volant());
		}
		Cursor c_st = mDb.rawQuery("select posx, posy, type, benef, date_stat from all_stat where cle_match = ?", new String[]{String.valueOf(c.getInt(0))});
		c_st.moveToFirst();
		int i;
		// Strokes are replayed only when play is true. Each row's type is compared with the Stats
		// constants and routed to the matching add method with its position and date_stat. Rows
		// whose player cannot be found, or whose type matches no constant, are skipped.
		if(play)
		for(i = 0; i<c_st.getCount(); i++)
		{
						
			String licence = c_st.getString(3);
			if(licence.substring(0,1).equals("i"))
			{
				licence = licence.substring(1);
			}
			Fiche_Joueur j =  recupPlayer(licence);
			if(j != null)
			{
				if(c_st.getString(2).equals(Stats.getFauteDirecte()))
					stats.add_fd(j, c_st.getFloat(0), c_st.getFloat(1), c_st.getString(4));
				 else if(c_st.getString(2).equals(Stats.getFauteService()))
					stats.add_fs(j, c_st.getFloat(0), c_st.getFloat(1), c_st.getString(4));
				 else if(c_st.getString(2).equals(Stats.getAmortie()))
					stats.add_a(j, c_st.getFloat(0), c_st.getFloat(1), c_st.getString(4));
				 else if(c_st.getString(2).equals(Stats.getLaube()))
					stats.add_l(j, c_st.getFloat(0), c_st.getFloat(1), c_st.getString(4));
				 else if(c_st.getString(2).equals(Stats.getSmatch()))
					stats.add_s(j, c_st.getFloat(0), c_st.getFloat(1), c_st.getString(4));
				 else if(c_st.getString(2).equals(Stats.getCartonJaune()))
					stats.add_cj(j, c_st.getFloat(0), c_st.getFloat(1), c_st.getString(4));
				 else if(c_st.getString(2).equals(Stats.getCartonRouge()))
					stats.add_cr(j, c_st.getFloat(0), c_st.getFloat(1), c_st.getString(4));
			 }
			// The cursor advances even for skipped rows, so the loop reads each stored stroke
			// exactly once.
			c_st.moveToNext();
			
		}
		c.close();
		c_st.close();
		c_dt.close();
		return stats;
	}
}
