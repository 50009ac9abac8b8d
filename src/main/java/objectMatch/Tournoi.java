/*
 * Holds a tournament's number, name and place; equality and hashCode rely on the number alone, and
 * toString adds the place only for positive numbers.
 */
package objectMatch;

public class Tournoi {

	int tournoiNumber;
	String tournoiName;
	public String lieu;
	
	public Tournoi(int number, String name, String lieu){

		this.tournoiNumber = number;
		this.tournoiName = name;
		this.lieu = lieu;
	}


	public int getTournoiNumber() {
		return tournoiNumber;
	}

	public void setTournoiNumber(int tournoiNumber) {
		this.tournoiNumber = tournoiNumber;
	}

	public String getTournoiName() {
		return tournoiName;
	}

	public void setTournoiName(String tournoiName) {
		this.tournoiName = tournoiName;
	}

	public String getLieux() {
		return lieu;
	}			
	
	@Override
	public String toString(){
		
		String string = "";
		
		// A positive number with a non-empty lieu gives "name - lieu"; otherwise the name alone is
		// returned.
		if(tournoiNumber > 0){
			if(lieu.equals("")){
				
				string = tournoiName;
				
			}else{
				string = tournoiName + " - "+lieu;
				
			}
			
		}
		else{
			string = tournoiName;
			
		}

		return String.valueOf(string);
	}
	
	@Override
	public boolean equals(Object arg){
		Tournoi t = (Tournoi) arg;
		// Two tournaments are equal when their numbers match, whatever their names or places;
		// hashCode returns the same number, so the two stay consistent.
		if(this.tournoiNumber == t.getTournoiNumber()){
		return true;
		}else return false;
	}

	@Override
	public int hashCode(){
		return tournoiNumber;
	}
}
