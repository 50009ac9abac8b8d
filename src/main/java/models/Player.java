/*
 * Converts between this player record and Fiche_Joueur. toFicheJoueur picks the rank for one
 * discipline from matchranks. fromFicheJoueur builds a Player from a Fiche_Joueur, with a single
 * rank entry, a team and a member.
 */
package models;

import general.Traitement;

import java.util.ArrayList;
import java.util.List;

import objectMatch.Fiche_Joueur;

public class Player{
        public String id;
    public Member member;
    public Team team;
    public List<Rankmatch> matchranks;

    /**
     * Without an entry for the given discipline id the result uses NC, rank 0 and 0 points; when
     * several entries match, the last one wins. It needs matchranks, member and team to be
     * non-null, and the discipline of each entry checked to be non-null.
     */
    public Fiche_Joueur toFicheJoueur(int disciplineId){
        String rankName = "NC";
        int rank = 0;
        double points = 0;
        for(int i = 0;i<matchranks.size(); i++){
            Rankmatch curentRank = matchranks.get(i);
            if (disciplineId==curentRank.discipline.id){
                rank = curentRank.rank;
                points = curentRank.points;
                rankName = curentRank.rankdef.name;
            }
        }
        return new Fiche_Joueur(
                Traitement.getIdFromBaseId(id),
                member.gender,
                member.lastname,
                member.firstname,
                member.licence,
                member.country,
                team.name,
                rankName,
                rank,
                points,
                Traitement.getDate()
        );
    }

    /**
     * The single rank entry gets no discipline, so it is not tied to any discipline id.
     */
    public static Player fromFicheJoueur(Fiche_Joueur fiche_joueur){
        Player result = new Player();
        result.id = String.valueOf(fiche_joueur.getId());
        result.team = new Team();
        result.team.name = fiche_joueur.getTeam();
        result.matchranks = new ArrayList<>();
        Rankmatch rankmatch = new Rankmatch();
        rankmatch.rank = fiche_joueur.getRank();
        rankmatch.rankdef = new Rankdef();
        rankmatch.rankdef.name = fiche_joueur.getRanking();
        rankmatch.points = fiche_joueur.getPoint();
        result.matchranks.add(rankmatch);
        result.member = new Member();
        result.member.firstname = fiche_joueur.getFirstName();
        result.member.lastname = fiche_joueur.getFamilyName();
        result.member.licence = fiche_joueur.getLicense();
        result.member.country = fiche_joueur.getCountry();
        result.member.gender = fiche_joueur.getGender();
        return result;
    }

}
