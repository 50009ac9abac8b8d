/*
 * Serializable record of one match result. It holds up to five sets of scores for team 1 (T1) and
 * team 2 (T2), the winning and losing players, the winning and losing pair ids, and an abandon
 * flag. The formatting methods print the sets from either team's side, with team 1 first when
 * CodeTeam is 1 and team 2 first otherwise. Every formatting call overwrites the shared
 * score_final field, so that field only ever holds the last string built.
 */
package renraTro;

import general.Traitement;

import java.io.Serializable;

import objectMatch.Fiche_Joueur;

/**
 * 
 * Cette classe représente une fiche de résultat
 *
 */
public class FicheResultat implements Serializable
{
    /**
     * Fixed serialization version: if the fields change but this value does not, instances stored
     * earlier may fail to deserialize or may load wrongly.
     */
    private static final long serialVersionUID = 1L;
    
	/**
	 * A set whose two scores are both 0 is taken by getscore_final as not played, and nothing
	 * after it is printed.
	 */
	int Score_Set_1_T1 = 0;
	int Score_Set_1_T2 = 0;
	int Score_Set_2_T1 = 0;
	int Score_Set_2_T2 = 0;
	int Score_Set_3_T1 = 0;
	int Score_Set_3_T2 = 0;
	int Score_Set_4_T1 = 0;
	int Score_Set_4_T2 = 0;
	int Score_Set_5_T1 = 0;
	int Score_Set_5_T2 = 0;
	
	/**
	 * setVainqueur and setLooser store a player together with a pair id; the _2 fields are set on
	 * their own, with no id.
	 */
	Fiche_Joueur Vainqueur = null;
	Fiche_Joueur Looser = null;
	Fiche_Joueur Vainqueur_2;
	Fiche_Joueur Looser_2;
	/**
	 * Not transient, so the last formatted string is serialized along with the scores.
	 */
	String score_final = null;
	/**
	 * Only getscore_final reads this flag; the per-set getters never add the " Ab" suffix.
	 */
	boolean abandon = false;
	private int idPaireGagnante;
	private int idPairePerdante;

    
    public void setAbandon(boolean abandon)
    {
        this.abandon = abandon;
    }
    
	/**
	 * Prints the sets in order, each number passed through Traitement.addZeroToNumber, with "-"
	 * inside a set and a space between sets. Set 1 is always printed, even at 0-0.
	 */
	public String getscore_final(int CodeTeam)
	{		
		if(CodeTeam ==1)
		{
            // Printing stops at the first set from set 2 on that is 0-0. For example, sets 11-5
            // and 9-11 with set 3 at 0-0 give only those two sets, and a 0-0 set 3 also hides sets
            // 4 and 5 even if they hold points.
            if(((Score_Set_2_T1 == 0) && (Score_Set_2_T2 ==0))) 
            {
                score_final =Traitement.addZeroToNumber(Score_Set_1_T1)+"-"+Traitement.addZeroToNumber(Score_Set_1_T2);
            }
            else if (((Score_Set_3_T1 == 0)&&(Score_Set_3_T2 == 0)) )
            {
                score_final =Traitement.addZeroToNumber( Score_Set_1_T1) + "-" + Traitement.addZeroToNumber(Score_Set_1_T2)+" " + Traitement.addZeroToNumber(Score_Set_2_T1) + "-" +Traitement.addZeroToNumber( Score_Set_2_T2);
		
            }
            else if(((Score_Set_4_T1 == 0) && (Score_Set_4_T2==0)))
            {
                score_final = Traitement.addZeroToNumber( Score_Set_1_T1)+ "-" + Traitement.addZeroToNumber(Score_Set_1_T2) + " " + Traitement.addZeroToNumber(Score_Set_2_T1)+"-" + Traitement.addZeroToNumber(Score_Set_2_T2) + " " + Traitement.addZeroToNumber(Score_Set_3_T1) + "-" + Traitement.addZeroToNumber(Score_Set_3_T2); 
            }
            else if(((Score_Set_5_T1 == 0) && (Score_Set_5_T2==0) ))
            {
                score_final = Traitement.addZeroToNumber( Score_Set_1_T1)+ "-"+ Traitement.addZeroToNumber(Score_Set_1_T2) +" " +  Traitement.addZeroToNumber(Score_Set_2_T1) + "-" + Traitement.addZeroToNumber(Score_Set_2_T2) + " " +  Traitement.addZeroToNumber(Score_Set_3_T1) + "-" + Traitement.addZeroToNumber(Score_Set_3_T2) +" "+  Traitement.addZeroToNumber(Score_Set_4_T1)+"-"+ Traitement.addZeroToNumber(Score_Set_4_T2);
            }
            else
            {
            	score_final = Traitement.addZeroToNumber(Score_Set_1_T1)+"-" + Traitement.addZeroToNumber(Score_Set_1_T2) +" "+  Traitement.addZeroToNumber(Score_Set_2_T1)+"-"+  Traitement.addZeroToNumber(Score_Set_2_T2)+" "+  Traitement.addZeroToNumber(Score_Set_3_T1)+"-" + Traitement.addZeroToNumber(Score_Set_3_T2)+" "+  Traitement.addZeroToNumber(Score_Set_4_T1)+"-"+  Traitement.addZeroToNumber(Score_Set_4_T2)+" "+  Traitement.addZeroToNumber(Score_Set_5_T1)+"-" + Traitement.addZeroToNumber(Score_Set_5_T2);
        
            }
		}
		else //CodeTeam != 1
		{
            // Same cut-off checks as the team-1 branch, but each set is printed as T2-T1, so with
            // sets 11-5 and 9-11 the order becomes 5-11 then 11-9.
            if(((Score_Set_2_T1 == 0) && (Score_Set_2_T2 ==0))) 
            {
                score_final = Traitement.addZeroToNumber(Score_Set_1_T2)+"-"+Traitement.addZeroToNumber(Score_Set_1_T1);
            }
            else if (((Score_Set_3_T1 == 0)&&(Score_Set_3_T2 == 0)) )
            {
                score_final =Traitement.addZeroToNumber( Score_Set_1_T2) + "-" + Traitement.addZeroToNumber(Score_Set_1_T1)+" " + Traitement.addZeroToNumber(Score_Set_2_T2) + "-" +Traitement.addZeroToNumber( Score_Set_2_T1);
		
            }
            else if(((Score_Set_4_T1 == 0) && (Score_Set_4_T2==0)))
            {
                score_final = Traitement.addZeroToNumber( Score_Set_1_T2)+ "-" + Traitement.addZeroToNumber(Score_Set_1_T1) + " " + Traitement.addZeroToNumber(Score_Set_2_T2)+"-" + Traitement.addZeroToNumber(Score_Set_2_T1) + " " + Traitement.addZeroToNumber(Score_Set_3_T2) + "-" + Traitement.addZeroToNumber(Score_Set_3_T1); 
            }
            else if(((Score_Set_5_T1 == 0) && (Score_Set_5_T2==0) ))
            {
                score_final = Traitement.addZeroToNumber( Score_Set_1_T2)+ "-"+ Traitement.addZeroToNumber(Score_Set_1_T1) +" " +  Traitement.addZeroToNumber(Score_Set_2_T2) + "-" + Traitement.addZeroToNumber(Score_Set_2_T1) + " " +  Traitement.addZeroToNumber(Score_Set_3_T2) + "-" + Traitement.addZeroToNumber(Score_Set_3_T1) +" "+  Traitement.addZeroToNumber(Score_Set_4_T2)+"-"+ Traitement.addZeroToNumber(Score_Set_4_T1);
            }
            else
            {
            	score_final = Traitement.addZeroToNumber(Score_Set_1_T2)+"-" + Traitement.addZeroToNumber(Score_Set_1_T1) +" "+  Traitement.addZeroToNumber(Score_Set_2_T2)+"-"+  Traitement.addZeroToNumber(Score_Set_2_T1) +" "+  Traitement.addZeroToNumber(Score_Set_3_T2)+"-" + Traitement.addZeroToNumber(Score_Set_3_T1)+" "+  Traitement.addZeroToNumber(Score_Set_4_T2)+"-"+  Traitement.addZeroToNumber(Score_Set_4_T1)+" "+  Traitement.addZeroToNumber(Score_Set_5_T2)+"-" + Traitement.addZeroToNumber(Score_Set_5_T1);        
            }
		
		}
        // The suffix is added after whichever branch built the string, so it can follow any number
        // of sets.
        if(abandon)
        {
            return score_final+" Ab";
        }
        else
        {
            return score_final;
        }
	}

	
	/**
	 * Unlike getscore_final, uses the raw integers with a " - " separator, so set 1 at 11-5 with
	 * CodeTeam 2 gives "5 - 11"; it also overwrites score_final.
	 */
	public String getScoreFinalSet1(int CodeTeam)
	{
		if(CodeTeam ==1)
		{
			score_final = Score_Set_1_T1 +" - "+ Score_Set_1_T2;
		}
		else
		{
			score_final = Score_Set_1_T2 +" - "+ Score_Set_1_T1;
		}
		
		return score_final;
	}

	public String getScoreFinalSet2(int CodeTeam)
	{
		if(CodeTeam ==1)
		{
			score_final = Score_Set_2_T1 +" - "+ Score_Set_2_T2;
		}
		else
		{
			score_final = Score_Set_2_T2 +" - "+ Score_Set_2_T1;
		}
		
		return score_final;
	}

	public String getScoreFinalSet3(int CodeTeam)
	{
		if(CodeTeam ==1)
		{
			score_final = Score_Set_3_T1 +" - "+ Score_Set_3_T2;
		}
		else
		{
			score_final = Score_Set_3_T2 +" - "+ Score_Set_3_T1;
		}
		
		return score_final;
	}

	public String getScoreFinalSet4(int CodeTeam)
	{
		if(CodeTeam ==1)
		{
			score_final = Score_Set_4_T1 +" - "+ Score_Set_4_T2;
		}
		else
		{
			score_final = Score_Set_4_T2 +" - "+ Score_Set_4_T1;
		}
		
		return score_final;
	}

	public String getScoreFinalSet5(int CodeTeam)
	{
		if(CodeTeam ==1)
		{
			score_final = Score_Set_5_T1 +" - "+ Score_Set_5_T2;
		}
		else
		{
			score_final = Score_Set_5_T2 +" - "+ Score_Set_5_T1;
		}
		
		return score_final;
	}

	
	
		
	public  Fiche_Joueur getVainqueur()
	{
		return Vainqueur;
	}

	/**
	 * Stores the player and the pair id in one call; until then getIdPaireGagnante returns the int
	 * default of 0.
	 */
	public void setVainqueur(Fiche_Joueur Joueur, int idPaireGagnante)
	{
		this.Vainqueur = Joueur;
		this.idPaireGagnante = idPaireGagnante;
	}

	public  Fiche_Joueur getLooser()
	{
		return Looser;
	}
	
	
	/**
	 * Same as setVainqueur for the losing side, which is read back through getLooser and
	 * getIdPairePerdante.
	 */
	public void setLooser(Fiche_Joueur Joueur,int idPairePerdante)
	{
		this.Looser = Joueur;
		this.idPairePerdante = idPairePerdante;
	}

	public int getIdPairePerdante() {
		return idPairePerdante;
	}

	public int getIdPaireGagnante() {
		return idPaireGagnante;
	}

	public  Fiche_Joueur getVainqueur_2()
	{
		return Vainqueur_2;
	}
	
	
	/**
	 * Only the player is stored; the pair ids stay as setVainqueur and setLooser left them.
	 */
	public void setVainqueur_2(Fiche_Joueur Joueur)
	{
		this.Vainqueur_2 = Joueur;
	}

	public  Fiche_Joueur getLooser_2()
	{
		return Looser_2;
	}
	
	
	public void setLooser_2(Fiche_Joueur Joueur)
	{
		this.Looser_2 = Joueur;
	}
	
	
	public void setScore_Set_1_T1(int Score_Set_1_T1)
	{
		this.Score_Set_1_T1 = Score_Set_1_T1;
	}

	public int getScore_Set_1_T2()
	{
		return Score_Set_1_T2;
	}

	/**
	 * The parameter name differs from the field, so the assignment does not need this.
	 */
	public void setScore_Set_1_T2(int Score_Set_1_T)
	{
		Score_Set_1_T2 = Score_Set_1_T;
	}

	public int getScore_Set_2_T1()
	{
		return Score_Set_2_T1;
	}

	public void setScore_Set_2_T1(int Score_Set_2_T1)
	{
		this.Score_Set_2_T1 = Score_Set_2_T1;
	}

	public int getScore_Set_2_T2()
	{
		return Score_Set_2_T2;
	}

	public void setScore_Set_2_T2(int Score_Set_2_T)
	{
		Score_Set_2_T2 = Score_Set_2_T;
	}

	public int getScore_Set_3_T1()
	{
		return Score_Set_3_T1;
	}

	public void setScore_Set_3_T1(int Score_Set_3_T1)
	{
		this.Score_Set_3_T1 = Score_Set_3_T1;
	}

	public int getScore_Set_3_T2()
	{
		return Score_Set_3_T2;
	}

	public void setScore_Set_3_T2(int Score_Set_3_T)
	{
		Score_Set_3_T2 = Score_Set_3_T;
	}

	public int getScore_Set_4_T1()
	{
		return Score_Set_4_T1;
	}

	public void setScore_Set_4_T1(int Score_Set_4_T1)
	{
		this.Score_Set_4_T1 = Score_Set_4_T1;
	}

	public int getScore_Set_4_T2()
	{
		return Score_Set_4_T2;
	}

	public void setScore_Set_4_T2(int Score_Set_4_T)
	{
		Score_Set_4_T2 = Score_Set_4_T;
	}

	public int getScore_Set_5_T1()
	{
		return Score_Set_5_T1;
	}

	public void setScore_Set_5_T1(int Score_Set_5_T1)
	{
		this.Score_Set_5_T1 = Score_Set_5_T1;
	}

	public int getScore_Set_5_T2()
	{
		return Score_Set_5_T2;
	}

	public void setScore_Set_5_T2(int Score_Set_5_T)
	{
		Score_Set_5_T2 = Score_Set_5_T;
	}

	public int getScore_Set_1_T1()
	{
		return Score_Set_1_T1;
	}

	

	/**
	 * Only the ten set scores return to 0, so getscore_final then prints just set 1 as 0-0. The
	 * players, pair ids, abandon flag and last score_final are kept.
	 */
	public void razScores()
	{
		this.Score_Set_1_T1 =0;
		this.Score_Set_1_T2 =0;
		this.Score_Set_2_T1 =0;
		this.Score_Set_2_T2 =0;
		this.Score_Set_3_T1 =0;
		this.Score_Set_3_T2 =0;
		this.Score_Set_4_T1 =0;
		this.Score_Set_4_T2 =0;
		this.Score_Set_5_T1 =0;
		this.Score_Set_5_T2 =0;
		
		
	}
	
	
}
