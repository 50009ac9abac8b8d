package activities;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;
import general.Traitement;

import reseau.CommunicationS;

public class MatchPitch extends GeneralCode {

	boolean boutonAppuye = false;
	boolean quitterOnTouch = false;
	int zoneCentreRiviereGauche = 9;
	int zoneCentreRiviereDroite = 10;
	int zoneCentreFondGauche = 7;
	int zoneCentreFondDroite = 12;
    int zoneCentreMilieuGauche = 8;
    int zoneCentreMilieuDroite = 11;
	int zoneCouloirRiviereGauche = 3;
	int zoneCouloirRiviereDroite = 4;
	int zoneCouloirFondGauche = 1;
	int zoneCouloirFondDroite = 6;
    int zoneCouloirCentreGauche = 2;
    int zoneCouloirCentreDroite = 5;
	int zoneHorsTerrainGauche = 13;
	int zoneHorsTerrainDroite = 14;
	int setActuelAutoArbitrage;

	TextView score1, score2;
	TextView nomJoueur1A, nomJoueur2A;
	TextView nomJoueur1B, nomJoueur2B;
	boolean threadWaitForAckLaunch = false;

	MatchBadminton match;
	Bitmap terrainGeneral;

	float posField0X = 0, posField0Y = 0;
	int[] sizeField = new int[2], sizeLoupe;
	double widthLigne = 0.311*0.01, heightLigne, heightCouloir, heightCentre, widthFond, widthCentre, widthRiviere;
	int zoneTapis;
	
	boolean getBackAFaire;
	BitmapShader shader;
	JsonFactory nullJsonFactory;
	
	/**
	 * Runs once per press: boutonAppuye blocks later calls and only announces that a reply from
	 * the table is awaited. While threadWaitForAckLaunch is set, the first call only announces as
	 * well.
	 */
	private void getBackFinMatch(boolean choixArbitrage, boolean choixScore)
	{
		// The finished flag is cleared before any branch, including the ones that only announce.
		match.setMatchFini(false);
		if(!boutonAppuye){
			boutonAppuye = true;
			if(threadWaitForAckLaunch){
				annoncePerso(getString(R.string.attente_Reponse_Table));
			}else{
				// Without a refereeing choice, normal and stat modes use get_back and every other
				// mode uses getBackAutoArbitrage.
				if(!choixArbitrage){
					if(match.getModeArbitrage().equals(MatchBadminton.normalArbitrage)
							|| match.getModeArbitrage().equals(MatchBadminton.statArbitrage)){
						get_back(true);
					}else{
						getBackAutoArbitrage(true);
					}
				}else{
					if(choixScore){
						// setActuelAutoArbitrage n resets the set numbered n + 1; any value
						// outside 1 to 4 resets nothing but still dismisses the box.
						if(setActuelAutoArbitrage == 1){
							match.Resultat.setScore_Set_2_T1(0);
							match.Resultat.setScore_Set_2_T2(0);
							score1.setText(String.valueOf(0));
							score2.setText(String.valueOf(0));
						}else if(setActuelAutoArbitrage == 2) {
							match.Resultat.setScore_Set_3_T1(0);
							match.Resultat.setScore_Set_3_T2(0);
							score1.setText(String.valueOf(0));
							score2.setText(String.valueOf(0));
						}else if(setActuelAutoArbitrage == 3) {
							match.Resultat.setScore_Set_4_T1(0);
							match.Resultat.setScore_Set_4_T2(0);
							score1.setText(String.valueOf(0));
							score2.setText(String.valueOf(0));
						}else if(setActuelAutoArbitrage == 4) {
							match.Resultat.setScore_Set_5_T1(0);
							match.Resultat.setScore_Set_5_T2(0);
							score1.setText(String.valueOf(0));
							score2.setText(String.valueOf(0));
						}
						
						box.dismiss();
					}else{
						// Declining the score reset resumes the match instead of leaving it
						// paused.
						match.setMatch_En_Cours(true);
						match.setPause(false);
					}
				}
				getBackAFaire = false;
				box.dismiss();
			}
		}else{
			annoncePerso(getString(R.string.attente_Reponse_Table));
		}
		
	}

	public boolean getQuitterOnTouch(){
		return quitterOnTouch;
	}

	/**
	 * Maps a touch point in view coordinates to a zone number: 1 to 6 for alleys, 7 to 12 for
	 * centre areas, 13 or 14 for out of the pitch on the left or right half. Requires
	 * posField0X/Y, sizeField and the width and height fractions to be set first.
	 */
	private int getZoneWhereFall(float x, float y){
		// column of the pitch, 0 to 5 from left to right
		double width = 0;

		// Columns are bounded by cumulative fractions of the pitch width: each band adds one line
		// width plus that band's surface, and the total is scaled by sizeField[0] and offset by
		// posField0X. A point exactly on a boundary matches no strict comparison and falls through
		// to the out-of-pitch branch below.
		if(x < posField0X  + (2*widthLigne+widthFond)*sizeField[0] && x > posField0X){
			width = 0;
		}else if(x > posField0X  + (2*widthLigne+widthFond)*sizeField[0]
				&& x < posField0X  + (3*widthLigne+widthFond+widthCentre)*sizeField[0]){
			width = 1;
		}else if(x > posField0X  + (3*widthLigne+widthFond+widthCentre)*sizeField[0]
				&& x < posField0X  + (4*widthLigne+widthFond+widthCentre+widthRiviere)*sizeField[0]){
			width = 2;
		}else if(x > posField0X  + (4*widthLigne+widthFond+widthCentre+widthRiviere)*sizeField[0]
				&& x < posField0X  + (5*widthLigne+widthCentre+widthFond+2*widthRiviere)*sizeField[0]){
			width = 3;
		}else if(x > posField0X  + (5*widthLigne+widthCentre+widthFond+2*widthRiviere)*sizeField[0]
				&& x < posField0X  + (6*widthLigne+2*widthCentre+widthFond+2*widthRiviere)*sizeField[0]){
			width = 4;
		}else if(x > posField0X  + (6*widthLigne+2*widthCentre+widthFond+2*widthRiviere)*sizeField[0]
				&& x < posField0X  + (7*widthLigne+2*widthCentre+2*widthFond+2*widthRiviere)*sizeField[0]){
			width = 5;
		}else if(x < posField0X  + (4*widthLigne+widthCentre+widthFond+widthRiviere)*sizeField[0]){
			return zoneHorsTerrainGauche;
		}else{
			return zoneHorsTerrainDroite;
		}

		// row of the pitch: 6 upper alley, 7 centre, 8 lower alley
		double height = 0;

		// Rows use the same cumulative scheme on sizeField[1]. If y matches none, height stays 0
		// and no zone below is returned, so the point is treated as out of the pitch on the side
		// of the net it lies on.
		if(y < posField0Y  + (2*heightLigne+heightCouloir)*sizeField[1] && y > posField0Y){
			height = 6;
		}else if(y > posField0Y  + (2*heightLigne+heightCouloir)*sizeField[1]
				&& y < posField0Y  + (3*heightLigne+heightCouloir+heightCentre)*sizeField[1]){
			height = 7;
		}else if(y > posField0Y  + (3*heightLigne+heightCouloir+heightCentre)*sizeField[1]
				&& y < posField0Y  + (4*heightLigne+2*heightCouloir+heightCentre)*sizeField[1]){
			height = 8;
		}
		// Rows 6 and 8 both map to the same alley zone, so the two alleys of one column are never
		// told apart.
		if(width == 0){
			if(height == 6){
				return zoneCouloirFondGauche;
			}else if(height == 7){
				return zoneCentreFondGauche;
			}else if(height == 8){
				return zoneCouloirFondGauche;
			}
		}else if(width == 1){
			if(height ==6){
				return zoneCouloirCentreGauche;
			}else if(height == 7){
				return zoneCentreMilieuGauche;
			}else if(height == 8){
				return zoneCouloirCentreGauche;
			}
		}else if(width == 2){
			if(height == 6){
				return zoneCouloirRiviereGauche;
			}else if(height == 7){
				return zoneCentreRiviereGauche;
			}else if(height == 8){
				return zoneCouloirRiviereGauche;
			}
		}else if(width == 3){
			if(height == 6){
				return zoneCouloirRiviereDroite;
			}else if(height == 7){
				return zoneCentreRiviereDroite;
			}else if(height == 8){
				return zoneCouloirRiviereDroite;
			}
		}else if(width == 4){
			if(height == 6){
				return zoneCouloirCentreDroite;
			}else if(height == 7){
				return zoneCentreMilieuDroite;
			}else if(height == 8){
				return zoneCouloirCentreDroite;
			}
		}else if(width == 5){
			if(height == 6){
				return zoneCouloirFondDroite;
			}else if(height == 7){
				return zoneCentreFondDroite;
			}else if(height == 8){
				return zoneCouloirFondDroite;
			}
		}

		// Reached when y is above, below or on a boundary of the rows; the side is again decided
		// by the net position.
		if(x < posField0X  + (4*widthLigne+widthCentre+widthFond+widthRiviere)*sizeField[0]){
			return zoneHorsTerrainGauche;
		}else{
			return zoneHorsTerrainDroite;
		}
	}

	/**
	 * Builds a circular magnified view around (x, y); sizeLoupe is read again from resources on
	 * every call.
	 */
	public Bitmap zoomZone(int x, int y){
		sizeLoupe = new int[2];
		sizeLoupe[0] = (int)getResources().getDimension(R.dimen.widthLoupe);
		sizeLoupe[1] = (int)getResources().getDimension(R.dimen.heightLoupe);
		Bitmap bitmap = null;
		try {
			// The crop is centred on the touch point; zoneTapis / 2 offsets it, presumably for the
			// border around the pitch inside terrainGeneral. Bitmap.createBitmap throws
			// IllegalArgumentException when the rectangle leaves the source image, which the catch
			// handles.
			bitmap = Bitmap.createBitmap(terrainGeneral, (x - sizeLoupe[0] / 2) + zoneTapis / 2, (y - sizeLoupe[1] / 2) + zoneTapis / 2, sizeLoupe[0], sizeLoupe[1], null, false);

			Bitmap bmp = Bitmap.createBitmap(sizeLoupe[0], sizeLoupe[1], Bitmap.Config.ARGB_8888);
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			Paint paint = new Paint();
			paint.setShader(shader);
			Canvas c = new Canvas(bmp);
			// The radius is half the loupe width minus 2 pixels so the circle stays inside the
			// bitmap; CLAMP keeps the shader from repeating the crop.
			c.drawCircle(sizeLoupe[0] / 2, sizeLoupe[1] / 2, (sizeLoupe[0] / 2) - 2, paint);

			return bmp;
		} catch (IllegalArgumentException e) {
			// zoomed area outside the pitch image: empty loupe
			return Bitmap.createBitmap(sizeLoupe[0], sizeLoupe[1], Bitmap.Config.ARGB_8888);
		}
	}

	/**
	 * In doubles, tapping a player of a team swaps that team's two positions and moves the serve
	 * to the partner if that team was serving. In singles only the message is sent.
	 */
	public void changerPositionJoueur(TextView nom){
		if(!Traitement.isSimple(match.getdiscipline())){
			if(nom == nomJoueur1A || nom == nomJoueur1B){
				match.Changer_Pos_Sur_Terrain(1);
				if(match.getServeur().equals(match.getNom_1_T_A())){
					match.setServeur(match.getNom_1_T_B());
				}else if(match.getServeur().equals(match.getNom_1_T_B())){
					match.setServeur(match.getNom_1_T_A());
				}

			}else if(nom == nomJoueur2A || nom == nomJoueur2B){
				match.Changer_Pos_Sur_Terrain(2);
				if(match.getServeur().equals(match.getNom_2_T_A())){
					match.setServeur(match.getNom_2_T_B());
				}else if(match.getServeur().equals(match.getNom_2_T_B())){
					match.setServeur(match.getNom_2_T_A());
				}
			}
		}
		// The message is posted in every case, including singles where nothing changed.
		Message message = nullJsonFactory.createMessage(match, CommunicationS.changementServeur, match.getSendOrNot());
		BusForThread.INSTANCE.getBus().post(message);			
	}
	
	/**
	 * Highlights the chosen server in orange and sets server and receiver. In doubles, choosing a
	 * B player also swaps that team's positions with Changer_Pos_Sur_Terrain.
	 */
	public void choisirServeurSmartPhone(TextView nomServeur){
		
		if(Traitement.isSimple(match.getdiscipline())){
			if(nomServeur==nomJoueur1A){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
		
				match.setServeur(match.getNom_1_T_A());
				match.setReceveur(match.getNom_2_T_A());
			}else if(nomServeur==nomJoueur2A){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				
				match.setServeur(match.getNom_2_T_A());
				match.setReceveur(match.getNom_1_T_A());
			}
		}else{
			if(nomServeur==nomJoueur1B){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				
				match.setServeur(match.getNom_1_T_B());
				match.setReceveur(match.getNom_2_T_B());
				match.Changer_Pos_Sur_Terrain(1);
			}else if(nomServeur==nomJoueur2A){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				
				match.setServeur(match.getNom_2_T_A());
				match.setReceveur(match.getNom_1_T_A());
			}else if(nomServeur==nomJoueur1A){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur1B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
					
				match.setServeur(match.getNom_1_T_A());
				match.setReceveur(match.getNom_2_T_A());
			}else if(nomServeur==nomJoueur2B){
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur1A.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
				nomJoueur2B.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.orange));
		
				match.setServeur(match.getNom_2_T_B());
				match.setReceveur(match.getNom_1_T_B());
				match.Changer_Pos_Sur_Terrain(2);
			}
	
		}
		// The serve change is always broadcast on the bus, whether or not a name matched.
		Message message = nullJsonFactory.createMessage(match, CommunicationS.changementServeur, match.getSendOrNot());
		BusForThread.INSTANCE.getBus().post(message);
	}
}
