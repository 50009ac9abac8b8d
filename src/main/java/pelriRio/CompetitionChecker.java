/*
 * Always answers the CompetitionFactory queries the same way: every pair and numeroPoule counts as
 * gold and interclub and never as silver, and each base value is 0.
 */
package pelriRio;

public class CompetitionChecker implements CompetitionFactory
{

	
	
	public int getBaseFromGoldCombinaison(int paire, int numeroPoule)
	{
		return 0;
	}

	
	
	public boolean isGoldCombinaison(int paire, int numeroPoule)
	{
		return true;
	}

	
	
	public boolean isInterclubCombinaison(int paire, int numeroPoule)
	{
		return true;
	}

	public int getBaseFromIcCombinaison(int paire, int numeroPoule){
		return 0;
	}
	
	@Override
	public boolean isSilverCombinaison(int paire, int numeroPoule)
	{
		return false;
	}

	public int getBaseFromSilverCombinaison(int paire, int numeroPoule){
		return 0;
	}
	
}
