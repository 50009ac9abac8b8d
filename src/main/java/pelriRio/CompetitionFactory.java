/*
 * Six queries keyed by a pair number and a numeroPoule: three say whether the combination is gold,
 * interclub or silver, and three return a base for that combination.
 */
package pelriRio;

public interface CompetitionFactory
{
	
	public abstract int getBaseFromGoldCombinaison(int paire, int numeroPoule);
	public abstract int getBaseFromIcCombinaison(int paire, int numeroPoule);
	public abstract int getBaseFromSilverCombinaison(int paire, int numeroPoule);
	public abstract boolean isGoldCombinaison(int paire, int numeroPoule);
	public abstract boolean isInterclubCombinaison(int paire, int numeroPoule);
	public abstract boolean isSilverCombinaison(int paire, int numeroPoule);	
}
