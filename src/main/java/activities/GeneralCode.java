/*
 * Base activity that other screens extend for shared display and input helpers. It scales image
 * sizes against a reference screen, draws rounded-rectangle drawables, styles text with two
 * typefaces and colour spans, shows custom toasts and loading pop-ups, and opens modal numeric
 * keypads built on CustomDialog. The keypads share mutable instance state: editTextClavier is the
 * field that receives digits, razTextPave or razChamp makes the next digit replace the field
 * instead of appending, and actualChampIp or setSelected tracks which field is active. Each keypad
 * method resets that state before wiring its buttons. The static pavNumCreated stays true from
 * opening until validate, cancel or back.
 */
package activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bdd.DAO_Setting;

import fenvoTec.BusForThread;

import com.beltaRia.CustomTypefaceSpan;
import com.beltaRia.R;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;
import solleRio.Message;

import general.ActionToDoWhenPaveNum;
import general.Cste_Accueil;
import general.Cste_Select;
import general.Traitement;

import objectMatch.Settings;

import reseau.CommunicationS;

/*----------------------------------------------------------------------------*/
/*
/*		ACTIVITE 	: GeneralCode - Activité dérivée de AppCompatActivity, qui 
/*					  contient des méthodes généralistes qui seront appellées 
/*					  par toutes les activités			
/*
/*																		
/*----------------------------------------------------------------------------*/

public class GeneralCode extends AppCompatActivity{


    /*----------------------------------------------------------------------------*/
    /*
    /*		 Variables de la classe
    /*
    /*----------------------------------------------------------------------------*/

	public static boolean direCodePasBon;
	public static boolean direMatchDejaPresent;
	public static boolean direMatchPasTrouve;
	/**
	 * Read by createBoxChoixTerrain. On a phone, true opens the landscape keypad and false opens
	 * no keypad at all; on a tablet the flag is ignored and the portrait keypad opens.
	 */
	public static boolean isMatchGraphOuAuto;
	public static boolean manqueInfosImportantes;

	/**
	 * Holds the most recently opened keypad dialog. Every keypad method replaces it, and the
	 * listeners read this field when they fire, not a captured copy, so a keypad's buttons dismiss
	 * whichever dialog is stored here at that moment.
	 */
	protected CustomDialog box;
	/**
	 * Decides which keypad the pitch-choice helpers open. This class only reads it, so the derived
	 * activity has to set it before those helpers are called.
	 */
	public boolean isTablet;

	// Dialogue surveillé par attendChargement
	Dialog dialog;

	boolean alive = true;
	/**
	 * Dim level behind every keypad and loading pop-up window (0 is no dimming, 1 is fully dark),
	 * written into the window attributes before each dialog is shown.
	 */
	protected float popUpOpacity = 0.7f;
	/**
	 * Which score field of the refereeing keypad is active: 1 for set1PaveAuto, 2 for
	 * set2PaveAuto. The digit listeners read it to decide whether to jump to the second field.
	 */
	int setSelected = 1;


	/*----------------------------------------------------------------------------*/
	/* 	
	* 										Les POLICES d'écriture de l'appli =>
	/*----------------------------------------------------------------------------*/	
	
	public Typeface helveticaneuelight;
    /**
     * Both typefaces are only read in this class, so a derived activity must load them before
     * calling the styling or keypad helpers.
     */
    public Typeface righteousregular;
	
	
	/*----------------------------------------------------------------------------*/
	/*
	/*									 Fonction de fin d'activité (back)
	/*
	/*----------------------------------------------------------------------------*/
	public void kill_activity() {
		// Ends this activity. Because onBackPressed goes through this method, a subclass that
		// overrides it also changes what the back key does.
		finish();	
	}
		
	@Override
	public void onBackPressed()
	{
		// Back always calls kill_activity instead of the default handling, so any back behaviour
		// lives in kill_activity.
		kill_activity();
	}

	/*----------------------------------------------------------------------------*/
	/*
	/*									 Cycle de vie de GeneralCode
	/*
	/*----------------------------------------------------------------------------*/
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        // Applies the locale stored in the settings right after the base creation, so every
        // activity built on this class picks it up when it is created.
        ListMatch.getInstance().changeLocaleFromSettingInstance();
    }

	/*----------------------------------------------------------------------------*/
	/*
	/*																 Menu
	/*
	/*----------------------------------------------------------------------------*/
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_setting, menu);
		// Returning true makes the inflated menu_setting menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

			// Returns true for every item without acting on it, so each selection counts as
			// handled and never reaches the default handling or a parent.
			return true;
	}

    /*----------------------------------------------------------------------------*/
    /*
    /*	Cette fonction renvoie la taille de l'image de la ressource donnée
    /*  en Dp. Elle permet de rendre standard en fonction du terminal
    /*  l'utilisation des ressources
    /*
    /*----------------------------------------------------------------------------*/

    public int[] getSizeFromResource(int ressource)
    {

        // Result is {width, height} in dp, cut to whole numbers by the int casts below.
        int size[] = new int[2];

        BitmapFactory.Options option = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating the pixels, so
        // measuring a large image costs no bitmap memory.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), ressource, option);

        double sizeInPixel[] = new double[2];
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The raw width is scaled by the ratio of this screen's width to the reference width, then
        // divided by density to turn pixels into dp. Example: a 200 px image, a 1080 px screen, a
        // 720 px reference and density 3 give 200 × 1.5 = 300 px, then 300 / 3 = 100 dp.
        sizeInPixel[0] = (double)option.outWidth*((double)metrics.widthPixels/(double)ListMatch.getInstance().referenceWidth);
        sizeInPixel[0] /= metrics.density;
        // The height follows the same rule but uses the screen height and the reference height, so
        // width and height can scale by different factors on screens whose aspect ratio differs
        // from the reference.
        sizeInPixel[1] = (double)option.outHeight*((double)metrics.heightPixels/(double)ListMatch.getInstance().referenceHeight);
        sizeInPixel[1] /= metrics.density;

        size[0] = (int)sizeInPixel[0];
        size[1] = (int)sizeInPixel[1];

        return size;
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*		Cette fonction permet de générer la vue des boutons avec/sans numero
    *       Le Drawable retourné permet de positionner dynamiquement en fonction du terminal
    *       Mise a part la couleur Alpha, on peut construire ainsi à la volée des boutons
    *
    /*----------------------------------------------------------------------------*/

    public Drawable getRoundedRectBitmap(int widthParam, int heightParam, int radius, int color) {

        // ARGB_8888 keeps an alpha channel, so the corners cut away by the rounded shape stay
        // transparent. createBitmap rejects a width or height of zero or less with an
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(widthParam, heightParam,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        int x = 0, y = 0;

        final int color1 = color;
        final Paint paint = new Paint();
        final Rect rect = new Rect(x, y, widthParam, heightParam);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setColor(color1);
        // Clears the whole bitmap to fully transparent before the shape is painted.
        canvas.drawARGB(0, 0, 0, 0);
        // Fills the rectangle with the given colour and rounded corners of the given radius.
        // Example: 100 × 40 with radius 20 gives a pill with semicircular ends.
        canvas.drawRoundRect(rectF, (float) radius, (float) radius, paint);
        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));

        // Wrapping the bitmap with the resources lets the drawable take the screen density into
        // account.
        return new BitmapDrawable(getResources(),
                bitmap);
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*	Cette fonction met en forme le club pour respecter l'affichage classique (15 digit max)
    /*
    /*----------------------------------------------------------------------------*/
    public static String getGoodClub(String clubParam) {
        // A name of 15 characters or more becomes its first 12 characters plus "...", so the
        // result is exactly 15 characters. A 14-character name is returned unchanged. A null
        // argument throws a NullPointerException.
        if (clubParam.length() >= 15)
            clubParam = clubParam.substring(0, 12) + "...";
        return clubParam;
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*	Cette fonction cree l'appel au choix terrain lors de la création du match
    /*  suivant que le téléphone est une tablette ou non
    /*
    /*----------------------------------------------------------------------------*/
    public void createBoxChoixTerrainInfoSmart(final MatchBadminton matchFinal, final TextView changeValueFinal) {
        // Only phones get a keypad here. On a tablet the call does nothing.
        if (!isTablet)
        {
            // The keypad opens showing the current pitch number and accepts up to
            // LIMIT_CHAMP_NORMAL (four) digits. Its validate button runs the action below.
            createPaveNumerique(String.valueOf(matchFinal.getterrain()), new ActionToDoWhenPaveNum() {
                @Override
                public void ActionToDo() {
                    try {
                        // If the field is empty or cannot be parsed, parseInt throws before
                        // anything is changed, and the catch leaves the match, label and bus
                        // untouched.
                        matchFinal.setterrain(Integer.parseInt(editTextClavier.getText().toString()));
                        // The trailing space after the pitch word matters:
                        // miseEnFormeTextTerrainItalique colours text1 only up to its length minus
                        // one, so that space is the character given the value's colour.
                        miseEnFormeTextTerrainItalique(changeValueFinal,getString(R.string.terrain)+" ", String.valueOf(editTextClavier.getText().toString()), " "+getString(R.string.click_To_Change_Pitch));
                        matchFinal.setterrain(Integer.parseInt(editTextClavier.getText().toString()));
                        // Builds a pitch-change message from the updated match and posts it on the
                        // shared bus, so whatever listens on the bus learns the new pitch.
                        Message mess = new JsonFactory().createMessage(matchFinal, CommunicationS.changementTerrain,matchFinal.getSendOrNot());
                        BusForThread.INSTANCE.getBus().post(mess);
                        // Static MatchPitch fields record that the pitch changed and its new text,
                        // for that screen to pick up.
                        MatchPitch.majTerrain = true;
                        MatchPitch.newTerrainValeur = editTextClavier.getText().toString();
                    } catch (NumberFormatException e) {
                    }
                }
            }, getString(R.string.pave_Titre_Choix_Terrain), LIMIT_CHAMP_NORMAL, false);
        }

    }

    /**
     * Same pitch choice, but the result goes into an editable field. On a phone it uses the
     * landscape keypad only when isMatchGraphOuAuto is set; a tablet always gets the portrait
     * keypad.
     */
    public void createBoxChoixTerrain(final MatchBadminton matchFinal, final EditText changeValueFinal) {
        if (!isTablet)
        {
            if(isMatchGraphOuAuto)
                createPaveNumeriqueLand(String.valueOf(matchFinal.getterrain()),new ActionToDoWhenPaveNum() {
                    @Override
                    public void ActionToDo() {
                        try {
                            matchFinal.setterrain(Integer.parseInt(editTextClavier.getText().toString()));
                            // The field shows the raw keypad text, so leading zeros typed by the
                            // user stay visible even though the stored pitch is the parsed number.
                            changeValueFinal.setText(String.valueOf(editTextClavier.getText().toString()));
                            // This test comes after matchFinal has already been used, so by this
                            // point it is always true; a null match would have thrown earlier and
                            // been left uncaught.
                            if(matchFinal != null)
                            {
                                matchFinal.setterrain(Integer.parseInt(editTextClavier.getText().toString()));
                                Message mess = new JsonFactory().createMessage(matchFinal, CommunicationS.changementTerrain,matchFinal.getSendOrNot());
                                BusForThread.INSTANCE.getBus().post(mess);
                            }
                            // These flags are set only after parsing succeeded, so a failed parse
                            // leaves MatchPitch untouched.
                            MatchPitch.majTerrain = true;
                            MatchPitch.newTerrainValeur = editTextClavier.getText().toString();

                        } catch (NumberFormatException e) {
                        }
                    }
                }, getString(R.string.pave_Titre_Choix_Terrain), LIMIT_CHAMP_NORMAL);
        } else {
            // Tablet path: the portrait keypad runs the same action as the landscape one, with the
            // final argument false.
            createPaveNumerique(String.valueOf(matchFinal.getterrain()),new ActionToDoWhenPaveNum() {
                @Override
                public void ActionToDo() {
                    try {
                        matchFinal.setterrain(Integer.parseInt(editTextClavier.getText().toString()));
                        changeValueFinal.setText(String.valueOf(editTextClavier.getText().toString()));
                        if(matchFinal != null)
                        {
                            matchFinal.setterrain(Integer.parseInt(editTextClavier.getText().toString()));
                            Message mess = new JsonFactory().createMessage(matchFinal, CommunicationS.changementTerrain,matchFinal.getSendOrNot());
                            BusForThread.INSTANCE.getBus().post(mess);
                        }
                        MatchPitch.majTerrain = true;
                        MatchPitch.newTerrainValeur = editTextClavier.getText().toString();

                    } catch (NumberFormatException e) {
                    }
                }
            }, getString(R.string.pave_Titre_Choix_Terrain), LIMIT_CHAMP_NORMAL, false);
        }
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*   Cette fonction permet de mettre à jour la vue une info personne en fonction
    /*   de sa couleur et de la police utilisée
    /*
    /*----------------------------------------------------------------------------*/
    public void miseEnFormeTextViewInfoJoueur(TextView leScore, String text, int couleur)
    {
        // The colour code picks the font and colour: 0 is light grey, 1 is Righteous white, 2 is
        // Righteous orange. Any other value keeps the view's current font and colour and only
        // replaces the text.
        if(couleur == 0)
        {
            leScore.setTypeface(helveticaneuelight);
            leScore.setTextColor(size.gray);
        }
        else if(couleur == 1)
        {
            leScore.setTypeface(righteousregular);
            leScore.setTextColor(size.white);
        }
        else if(couleur == 2)
        {
            leScore.setTypeface(righteousregular);
            leScore.setTextColor(size.orange);
        }
        leScore.setText(text);
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*   Cette fonction permet de mettre à jour la vue des infos du tournoi
    /*   de sa couleur et de la police utilisée
    /*
    /*----------------------------------------------------------------------------*/
    public void miseEnFormeTextViewInfoTournoi(TextView leScore, String textName, String textValue)
    {
            // Label and value are joined into one spannable so each part can get its own colour
            // and typeface.
            SpannableStringBuilder spanTxt = new SpannableStringBuilder(textName + textValue);

            // The grey span stops one character before the end of the label, so the label's last
            // character, normally a separator, takes the value's white colour. An empty label
            // makes the end -1, and setSpan throws IndexOutOfBoundsException.
            spanTxt.setSpan(new ForegroundColorSpan(sizeAccueil.gray), 0, textName.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTxt.setSpan(new ForegroundColorSpan(sizeAccueil.white), textName.length() - 1, textName.length() + textValue.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // The typeface spans split differently: the light face covers the label minus its last
            // character, and Righteous starts only at the value. Example: label "Tournoi : " (10
            // characters) and value "Open" give grey 0–9 and white 9–14, but light 0–9 and
            // Righteous 10–14, so index 9 has no custom face.
            spanTxt.setSpan(new CustomTypefaceSpan("", helveticaneuelight), 0, textName.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTxt.setSpan(new CustomTypefaceSpan("", righteousregular), textName.length(), textName.length() + textValue.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        leScore.setText(spanTxt);
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*   Cette fonction permet de mettre à jour la vue des infos du terrai
    /*   de sa couleur et de la police utilisée
    /*
    /*----------------------------------------------------------------------------*/
    public void miseEnFormeTextTerrainItalique(TextView leScore, String text1, String text2,String text3)
    {

            // Three-part label: a grey prefix, a white value and a grey trailing hint. The offsets
            // below are sums of the three lengths.
            SpannableStringBuilder spanTxt = new SpannableStringBuilder(text1 + text2 + text3);

            spanTxt.setSpan(new ForegroundColorSpan(sizeAccueil.gray), 0, text1.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // As in the tournament helper, the last character of text1 gets the value's white
            // colour but no custom typeface, so callers end text1 with a space.
            spanTxt.setSpan(new ForegroundColorSpan(sizeAccueil.white), text1.length() - 1, text1.length() + text2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTxt.setSpan(new ForegroundColorSpan(sizeAccueil.gray), text1.length() + text2.length(), text1.length() + text2.length()+text3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spanTxt.setSpan(new CustomTypefaceSpan("", helveticaneuelight), 0, text1.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTxt.setSpan(new CustomTypefaceSpan("", righteousregular), text1.length(), text1.length() + text2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTxt.setSpan(new CustomTypefaceSpan("", helveticaneuelight), text1.length() + text2.length(), text1.length() + text2.length()+text3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Only the third part is italic and drawn at 75% size, which makes the hint look
            // secondary next to the value.
            spanTxt.setSpan(new StyleSpan(Typeface.ITALIC), text1.length() + text2.length(), text1.length() + text2.length()+text3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanTxt.setSpan(new RelativeSizeSpan(0.75f), text1.length() + text2.length(), text1.length() + text2.length()+text3.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        leScore.setText(spanTxt);
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*   Cette fonction permet de mettre à jour le bouton avec la bonne police
    /*   et la bonne couleur
    /*
    /*----------------------------------------------------------------------------*/
    public void miseEnFormButtonPopUp(Button leBouton, String text)
    {
        // Applies the pop-up button look: Righteous font and the grey defined for pop-up button
        // text.
        leBouton.setTypeface(righteousregular);
        leBouton.setText(text);
        leBouton.setTextColor(size.grayButtonTextPopUp);

    }

    /*----------------------------------------------------------------------------*/
    /*
    /*	Tronque le texte trop long ; le texte complet s'affiche au clic
    /*
    /*----------------------------------------------------------------------------*/
    public String getGoodFormat(String stringToAffichParam, int size, TextView champToModify)
    {
        // A final copy is needed because the click listener below captures the full string.
        final String stringFinal = stringToAffichParam;
        // Text as long as the limit or longer is cut to its first size − 3 characters plus "...",
        // so the result is exactly size characters. Example: size 10 and "Championnat regional"
        // give "Champio...". A size below 3 makes substring throw.
        if(stringToAffichParam.length() >= size)
        {
            final String stringTemp = stringToAffichParam.substring(0,size-3)+"...";
            // Tapping the shortened view shows the full text in a custom toast.
            champToModify.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    annoncePerso(stringFinal);
                }
            });
            return stringTemp;
        }
        else
        {
            return stringToAffichParam;
        }
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*	Cette fonction permet d'ouvrir la pop_up d'information sur le match suivant 
    *   l'activité d'appel
    /*
    /*----------------------------------------------------------------------------*/
    public void createInfoMatch(final MatchBadminton matchFinal, boolean isFromPitch) 
	{
        // Opens the match information screen. The match travels as a Serializable extra, so it
        // reaches the other screen as a copy, not the same object.
        Intent intention = new Intent(this,InfoMatch.class);
        Bundle donnees = new Bundle();
        // These keys ("camefromarchive", "match", "isfrompitch") are what the receiving screen
        // reads. Archive mode is always false from here.
        donnees.putBoolean("camefromarchive", false);
		donnees.putSerializable("match", matchFinal);
        donnees.putBoolean("isfrompitch", isFromPitch);
        intention.putExtras(donnees);
        startActivity(intention);
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*	Cette fonction permet d'ouvrir le pave numerique pour modifier un nombre
    /*  suivant le bouton presse
    /*
    /*----------------------------------------------------------------------------*/
    public void createButtonPaveNum(Button buttonT, final int limiteChampFinale)
    {
        // Loads the ALWYN font from assets each time a button is wired.
        buttonT.setTypeface(Typeface.createFromAsset(getAssets(), "ALWYNRegular.TTF"));
        // The button label is captured once, so the listener types the label the button had when
        // it was wired, and a "C" label acts as delete.
        final String scoreToPutFinal = buttonT.getText().toString();
        buttonT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // "C" removes the last character and does nothing on an empty field. It leaves
                // razTextPave as it is: after opening with "12", C gives "1", and the next digit
                // still replaces it.
                if(scoreToPutFinal.equals("C"))
                {
                    if(editTextClavier.getText().toString().length() > 0) {
                        editTextClavier.setText(editTextClavier.getText().toString().substring(0, editTextClavier.getText().toString().length() - 1));
                    }
                }
                else
                {
                    // Below the limit, the first digit after opening replaces the initial value
                    // and later digits append. Example with limit 4 and initial "12": 5 gives "5",
                    // then 3 gives "53".
                    if((editTextClavier.getText().toString().length() < limiteChampFinale))
                    {
                        if(razTextPave)
                        {
                            editTextClavier.setText(scoreToPutFinal);
                            razTextPave = false;
                        }
                        else
                        {
                            editTextClavier.setText(editTextClavier.getText().toString()+scoreToPutFinal);
                        }
                    }
                    else
                    {
                        // At the limit, extra digits are ignored unless the field has not been
                        // typed in yet, in which case the digit replaces it. Example: "5301" at
                        // limit 4 stays "5301" when 2 is pressed.
                        if(razTextPave)
                        {
                            editTextClavier.setText(scoreToPutFinal);
                            razTextPave = false;
                        }
                    }
                }

            }
        });
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*	Cette fonction permet d'ouvrir le pave numerique pour modifier un nombre
    *   suivant le bouton presse
    /*
    /*----------------------------------------------------------------------------*/
    public static boolean pavNumCreated = false;
    int LIMIT_NOM_JOUEUR = 24;
    int LIMIT_NOM_JOUEUR_INFO = 14;
    int LIMIT_CLUB = 20;
    /**
     * The field that digit buttons write to. The IP and refereeing keypads reassign it to move
     * focus between fields, and other methods read the final values through it or through the
     * per-field references.
     */
    EditText editTextClavier;
    EditText editTextClavierIP1;
    EditText editTextClavierIP2;
    EditText editTextClavierIP3;
    EditText editTextClavierIP4;
    int nombreDeDeuxPoints = 0;
    /**
     * True means the next digit replaces the field's contents instead of appending. Each keypad
     * sets it when it opens.
     */
    boolean razTextPave = true;
    /**
     * Digit limit passed to the pitch keypads (four digits).
     */
    int LIMIT_CHAMP_NORMAL = 4;
    int LIMIT_CHAMP_TOURNOI = 10;
    /**
     * The two score fields of the refereeing keypad, public so the validate action and the digit
     * listeners can read both scores.
     */
    public EditText set1PaveAuto;
    public EditText set2PaveAuto;
    /**
     * Number of the active IP octet field (1 to 4). The digit, point and touch listeners use it to
     * move to the next or previous field.
     */
    int actualChampIp = 1;
    TextView pointIP1;
    TextView pointIP2;
    TextView pointIP3;

    /**
     * Opens the portrait numeric keypad. Its validate button runs actionFinal, which usually reads
     * editTextClavier, and limiteChamp caps how many digits the field accepts.
     */
    public void createPaveNumerique(String initialValeur, final ActionToDoWhenPaveNum actionFinal,String titre,int limiteChamp, boolean isTourn) 
	{

        // Keeps the system keyboard hidden on the activity's window, since input comes only from
        // the keypad's buttons.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        pavNumCreated = true;
        // A fresh dialog replaces box, and isTourn is passed straight to CustomDialog.
        box = new CustomDialog(this,isTourn);
		
		
        LayoutInflater inflater = LayoutInflater.from(this);
        final View vue = inflater.inflate(R.layout.pave_numerique, null);
        
        TextView title = (TextView)vue.findViewById(R.id.titre);
        title.setText(titre);
        title.setTypeface(righteousregular);
        Button valider = (Button)vue.findViewById(R.id.valider);
        Button annuler = (Button)vue.findViewById(R.id.annuler);
        // Reset so the first digit typed replaces the value shown at opening.
        razTextPave = true;
        final Button nombre0 =(Button)vue.findViewById(R.id.nombre0);
        final Button nombre1 =(Button)vue.findViewById(R.id.nombre1);
        final Button nombre2 =(Button)vue.findViewById(R.id.nombre2);
        final Button nombre3 =(Button)vue.findViewById(R.id.nombre3);
        final Button nombre4 =(Button)vue.findViewById(R.id.nombre4);
        final Button nombre5 =(Button)vue.findViewById(R.id.nombre5);
        final Button nombre6 =(Button)vue.findViewById(R.id.nombre6);
        final Button nombre7 =(Button)vue.findViewById(R.id.nombre7);
        final Button nombre8 =(Button)vue.findViewById(R.id.nombre8);
        final Button nombre9 =(Button)vue.findViewById(R.id.nombre9);
        final Button nombreC =(Button)vue.findViewById(R.id.C);
        final Button nombrePoint =(Button)vue.findViewById(R.id.nombrePoint);
        editTextClavier = (EditText)vue.findViewById(R.id.champ);
        // Input type 0 stops the system keyboard from opening when the field is touched, and the
        // hidden cursor makes the field look read-only.
        editTextClavier.setInputType(0);
        editTextClavier.setText(initialValeur);

        editTextClavier.setTypeface(righteousregular);
        editTextClavier.setCursorVisible(false);
        annuler.setTypeface(righteousregular);
        valider.setTypeface(righteousregular);
        nombrePoint.setTypeface(Typeface.createFromAsset(getAssets(), "ALWYNRegular.TTF"));


        // Each digit button and "C" get the shared listener that writes into editTextClavier. This
        // must come after editTextClavier is assigned above, because the listeners read the field
        // when they are clicked.
        createButtonPaveNum(nombre0,limiteChamp);
        createButtonPaveNum(nombre1,limiteChamp);
        createButtonPaveNum(nombre2,limiteChamp);
        createButtonPaveNum(nombre3,limiteChamp);
        createButtonPaveNum(nombre4,limiteChamp);
        createButtonPaveNum(nombre5,limiteChamp);
        createButtonPaveNum(nombre6,limiteChamp);
        createButtonPaveNum(nombre7,limiteChamp);
        createButtonPaveNum(nombre8,limiteChamp);
        createButtonPaveNum(nombre9,limiteChamp);
        createButtonPaveNum(nombreC,limiteChamp);

        // Cancel closes the dialog without running the action. dismiss() does not fire the cancel
        // listener, so the flag has to be cleared here.
        annuler.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	pavNumCreated = false;
                box.dismiss(); 
               }
        });
        
        // The action runs first, then the flag is cleared and the dialog closed. If the action
        // throws, the dialog stays open and the flag stays true.
        valider.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) 
            {

                    actionFinal.ActionToDo();
                    pavNumCreated = false;
                    box.dismiss();
            }
        });
        
        // Fires when the dialog is cancelled by the back key or an outside touch, the paths that
        // do not go through the buttons.
        box.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				pavNumCreated = false;
				
			}
		});
        
        // The dim level is written into the window attributes before show so the dialog appears
        // with it.
        box.getWindow().getAttributes().dimAmount=popUpOpacity;
        box.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Removing the title must come before setContentView, because requesting a window feature
        // after content is set throws.
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(vue);
        box.show();
        // The transparent background and wrap-content size are set after show so the layout's own
        // shape is the only visible frame and the dialog is sized to it.
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		box.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

    }

    /*----------------------------------------------------------------------------*/
    /*
    /*	Cette fonction permet d'ouvrir le pave numerique pour modifier un nombre
    *  suivant le bouton presse en mode paysage
    /*
    /*----------------------------------------------------------------------------*/
    public void createPaveNumeriqueLand(String initialValeur, final ActionToDoWhenPaveNum actionFinal,String titre,int limiteChamp)
    {
        // Landscape version of createPaveNumerique using the pave_numerique_land layout. The state
        // reset, button wiring and close rules are the same, and the dialog is always created with
        // false.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        pavNumCreated = true;
        box = new CustomDialog(this, false);


        LayoutInflater inflater = LayoutInflater.from(this);
        // Only the layout differs from the portrait keypad, so the view ids looked up below must
        // exist in both layouts.
        final View vue = inflater.inflate(R.layout.pave_numerique_land, null);

        TextView title = (TextView)vue.findViewById(R.id.titre);
        title.setText(titre);
        title.setTypeface(righteousregular);
        Button valider = (Button)vue.findViewById(R.id.valider);
        Button annuler = (Button)vue.findViewById(R.id.annuler);
        razTextPave = true;
        final Button nombre0 =(Button)vue.findViewById(R.id.nombre0);
        final Button nombre1 =(Button)vue.findViewById(R.id.nombre1);
        final Button nombre2 =(Button)vue.findViewById(R.id.nombre2);
        final Button nombre3 =(Button)vue.findViewById(R.id.nombre3);
        final Button nombre4 =(Button)vue.findViewById(R.id.nombre4);
        final Button nombre5 =(Button)vue.findViewById(R.id.nombre5);
        final Button nombre6 =(Button)vue.findViewById(R.id.nombre6);
        final Button nombre7 =(Button)vue.findViewById(R.id.nombre7);
        final Button nombre8 =(Button)vue.findViewById(R.id.nombre8);
        final Button nombre9 =(Button)vue.findViewById(R.id.nombre9);
        final Button nombreC =(Button)vue.findViewById(R.id.C);
        final Button nombrePoint =(Button)vue.findViewById(R.id.nombrePoint);
        editTextClavier = (EditText)vue.findViewById(R.id.champ);
        editTextClavier.setInputType(0);
        editTextClavier.setText(initialValeur);

        editTextClavier.setTypeface(righteousregular);
        editTextClavier.setCursorVisible(false);
        annuler.setTypeface(righteousregular);
        valider.setTypeface(righteousregular);
        nombrePoint.setTypeface(Typeface.createFromAsset(getAssets(), "ALWYNRegular.TTF"));


        // Same shared digit listener and limit as the portrait keypad.
        createButtonPaveNum(nombre0,limiteChamp);
        createButtonPaveNum(nombre1,limiteChamp);
        createButtonPaveNum(nombre2,limiteChamp);
        createButtonPaveNum(nombre3,limiteChamp);
        createButtonPaveNum(nombre4,limiteChamp);
        createButtonPaveNum(nombre5,limiteChamp);
        createButtonPaveNum(nombre6,limiteChamp);
        createButtonPaveNum(nombre7,limiteChamp);
        createButtonPaveNum(nombre8,limiteChamp);
        createButtonPaveNum(nombre9,limiteChamp);
        createButtonPaveNum(nombreC,limiteChamp);

        annuler.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pavNumCreated = false;
                box.dismiss();
            }
        });

        valider.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Same order as the portrait keypad: action, then flag, then dismiss.
                actionFinal.ActionToDo();
                pavNumCreated = false;
                box.dismiss();
            }
        });

        box.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                pavNumCreated = false;
            }
        });

        box.getWindow().getAttributes().dimAmount=popUpOpacity;
        box.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(vue);
        box.show();
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*	Cette fonction permet d'ouvrir le pave numerique pour modifier un nombre
    /*  les nombres cliqués seront placés dans le champ de l'adpesse IP
    /*

    /*----------------------------------------------------------------------------*/


    //Cette fonction lance des actions lorsque l'on clique sur les boutons num de la pop up d'ajout d'IP
    public void createButtonPaveNumIP(Button buttonT)
    {
        // Digit listener for the IP keypad. Each octet field takes at most three characters, and a
        // full field moves the input to the next one.
        buttonT.setTypeface(Typeface.createFromAsset(getAssets(), "ALWYNRegular.TTF"));
        final String scoreToPutFinal = buttonT.getText().toString();
        buttonT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // "C" deletes the last character of the active field. On a field that is already
                // empty, it moves the input back one octet field (4 to 3, 3 to 2, 2 to 1) and does
                // nothing on the first.
                if(scoreToPutFinal.equals("C"))
                {
                    if(editTextClavier.getText().toString().length() > 0) {
                        editTextClavier.setText(editTextClavier.getText().toString().substring(0, editTextClavier.getText().toString().length() - 1));
                    }
                    else if(editTextClavier.getText().toString().length() == 0)
                    {
                        if(actualChampIp == 4)
                        {
                            actualChampIp--;
                            editTextClavier = editTextClavierIP3;
                        }
                        else if(actualChampIp == 3)
                        {
                            actualChampIp--;
                            editTextClavier = editTextClavierIP2;
                        }
                        else if(actualChampIp == 2)
                        {
                            actualChampIp--;
                            editTextClavier = editTextClavierIP1;
                        }
                        else if(actualChampIp == 1)
                        {
                        }

                    }
                }
                else
                {
                    // Digits append while the field holds fewer than three characters and has been
                    // typed in since it was selected. A freshly selected field (razChamp) is
                    // replaced by the digit instead. A full field that was already typed in
                    // ignores further digits.
                    if((editTextClavier.getText().toString().length() < 3) && !razChamp)
                    {
                        editTextClavier.setText(editTextClavier.getText().toString()+scoreToPutFinal);
                    }
                    else
                    {
                        if(razChamp)
                        {
                            editTextClavier.setText(scoreToPutFinal);
                            razChamp = false;
                        }
                    }
                }
                // This check runs after every key, C included. Three characters move the input to
                // the next octet, highlight it and mark it for replacement. Example: on field 1,
                // pressing 1, 0, 0 gives "100" and moves the input to field 2.
                if(editTextClavier.getText().toString().length() == 3)
                {

                            if(actualChampIp == 1)
                            {
                                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                                editTextClavier = editTextClavierIP2;
                                razChamp = true;
                                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);

                            }
                            else if(actualChampIp == 2)
                            {
                                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                                editTextClavier = editTextClavierIP3;
                                razChamp = true;
                                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                            }
                            else if(actualChampIp == 3)
                            {
                                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                                editTextClavier = editTextClavierIP4;
                                razChamp = true;
                                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                            }else if(actualChampIp == 4)
                            {
                            }
                    // The counter moves forward with the focus. On field 4 it still increases even
                    // though the focus stays put.
                    actualChampIp++;
                }

            }
        });
    }

    /**
     * Returns true only when all four octet fields contain text. The digits themselves are not
     * inspected.
     */
    public boolean checkChampsIp()
    {
        if(
           (editTextClavierIP4.getText().toString().equals(""))
        || (editTextClavierIP3.getText().toString().equals(""))
        || (editTextClavierIP2.getText().toString().equals(""))
        || (editTextClavierIP1.getText().toString().equals("")))
            return false;
        else
            return true;
    }

    /**
     * Replace flag for the IP and refereeing keypads, the counterpart of razTextPave.
     */
    boolean razChamp;
    /**
     * Opens the IP keypad with four octet fields filled from the given address. Input starts on
     * the third octet, and validation is refused while any octet is empty.
     */
    public void createPaveNumeriqueIP(String adresseIp, final ActionToDoWhenPaveNum actionFinal,String titre)
    {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        pavNumCreated = true;
        box = new CustomDialog(this, false);


        LayoutInflater inflater = LayoutInflater.from(this);
        final View vue = inflater.inflate(R.layout.pave_num_ip, null);

        TextView title = (TextView)vue.findViewById(R.id.titre);
        title.setText(titre);
        title.setTypeface(righteousregular);
        Button valider = (Button)vue.findViewById(R.id.valider);
        Button annuler = (Button)vue.findViewById(R.id.annuler);
        final Button nombre0 =(Button)vue.findViewById(R.id.nombre0);
        final Button nombre1 =(Button)vue.findViewById(R.id.nombre1);
        final Button nombre2 =(Button)vue.findViewById(R.id.nombre2);
        final Button nombre3 =(Button)vue.findViewById(R.id.nombre3);
        final Button nombre4 =(Button)vue.findViewById(R.id.nombre4);
        final Button nombre5 =(Button)vue.findViewById(R.id.nombre5);
        final Button nombre6 =(Button)vue.findViewById(R.id.nombre6);
        final Button nombre7 =(Button)vue.findViewById(R.id.nombre7);
        final Button nombre8 =(Button)vue.findViewById(R.id.nombre8);
        final Button nombre9 =(Button)vue.findViewById(R.id.nombre9);
        final Button nombreC =(Button)vue.findViewById(R.id.C);
        final Button nombrePoint =(Button)vue.findViewById(R.id.nombrePoint);
        // The keypad starts on the third octet, matching editTextClavier being set to the third
        // field below.
        actualChampIp = 3;

        //Les point permettent de différencier les différents champs de saisie
        pointIP1 = (TextView)vue.findViewById(R.id.point1);
        pointIP2 = (TextView)vue.findViewById(R.id.point2);
        pointIP3 = (TextView)vue.findViewById(R.id.point3);

        //Attribution de la police aux points
        pointIP1.setTypeface(Typeface.createFromAsset(getAssets(), "ALWYNRegular.TTF"));
        pointIP2.setTypeface(Typeface.createFromAsset(getAssets(), "ALWYNRegular.TTF"));
        pointIP3.setTypeface(Typeface.createFromAsset(getAssets(), "ALWYNRegular.TTF"));

        //Attribution de la couleur aux points
        pointIP1.setTextColor(size.orange);
        pointIP2.setTextColor(size.orange);
        pointIP3.setTextColor(size.orange);

        editTextClavierIP1 = (EditText)vue.findViewById(R.id.champ);
        editTextClavierIP2 = (EditText)vue.findViewById(R.id.champ1);
        editTextClavierIP3 = (EditText)vue.findViewById(R.id.champ2);
        editTextClavierIP4 = (EditText)vue.findViewById(R.id.champ3);

        editTextClavierIP1.setInputType(0);
        editTextClavierIP2.setInputType(0);
        editTextClavierIP3.setInputType(0);
        editTextClavierIP4.setInputType(0);

        // Each field is filled with the octet that Traitement.getNumberOfIp extracts for positions
        // 1 to 4 of the address.
        editTextClavierIP1.setText(String.valueOf(Traitement.getNumberOfIp(1, adresseIp)));
        editTextClavierIP2.setText(String.valueOf(Traitement.getNumberOfIp(2, adresseIp)));
        editTextClavierIP3.setText(String.valueOf(Traitement.getNumberOfIp(3, adresseIp)));
        editTextClavierIP4.setText(String.valueOf(Traitement.getNumberOfIp(4, adresseIp)));


        editTextClavierIP1.setTypeface(righteousregular);
        editTextClavierIP2.setTypeface(righteousregular);
        editTextClavierIP3.setTypeface(righteousregular);
        editTextClavierIP4.setTypeface(righteousregular);
        editTextClavierIP1.setCursorVisible(false);
        editTextClavierIP2.setCursorVisible(false);
        editTextClavierIP3.setCursorVisible(false);
        editTextClavierIP4.setCursorVisible(false);
        // The third octet is active and marked for replacement, so the first digit pressed
        // overwrites it.
        editTextClavier = editTextClavierIP3;
        editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
        razChamp = true;
        annuler.setTypeface(righteousregular);
        valider.setTypeface(righteousregular);
        nombrePoint.setTypeface(Typeface.createFromAsset(getAssets(), "ALWYNRegular.TTF"));

        // Touching a field makes it the active one, highlights it and marks it for replacement.
        // Returning false lets the field still process the touch normally.
        editTextClavierIP1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                editTextClavier = editTextClavierIP1;
                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                razChamp = true;
                actualChampIp = 1;
                return false;
            }
        });
        editTextClavierIP2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                editTextClavier = editTextClavierIP2;
                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                razChamp = true;
                actualChampIp = 2;
                return false;
            }
        });
        editTextClavierIP3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                editTextClavier = editTextClavierIP3;
                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                razChamp = true;
                actualChampIp = 3;
                return false;
            }
        });
        editTextClavierIP4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                editTextClavier = editTextClavierIP4;
                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                razChamp = true;
                actualChampIp = 4;
                return false;
            }
        });

        // The point button moves to the next octet field as if it were full, with the same
        // highlight and replace rules. On the fourth field only the counter changes.
        nombrePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(actualChampIp == 1)
                {
                    razChamp = true;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                    editTextClavier = editTextClavierIP2;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                }
                else if(actualChampIp == 2)
                {
                    razChamp = true;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                    editTextClavier = editTextClavierIP3;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                }
                else if(actualChampIp == 3)
                {
                    razChamp = true;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                    editTextClavier = editTextClavierIP4;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                }
                else if(actualChampIp == 4)
                {
                }
                actualChampIp++;
            }
        });
        // The digit buttons and C share the IP listener. The point button already has its own
        // listener above.
        createButtonPaveNumIP(nombre0);
        createButtonPaveNumIP(nombre1);
        createButtonPaveNumIP(nombre2);
        createButtonPaveNumIP(nombre3);
        createButtonPaveNumIP(nombre4);
        createButtonPaveNumIP(nombre5);
        createButtonPaveNumIP(nombre6);
        createButtonPaveNumIP(nombre7);
        createButtonPaveNumIP(nombre8);
        createButtonPaveNumIP(nombre9);
        createButtonPaveNumIP(nombreC);

        annuler.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pavNumCreated = false;
                box.dismiss();
            }
        });

        valider.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // An empty octet blocks validation with the bad-address toast and keeps the dialog
                // open.
                if(checkChampsIp()) {
                    actionFinal.ActionToDo();
                    pavNumCreated = false;
                    box.dismiss();
                }
                else
                {
                    annoncePerso(getString(R.string.mauvaise_Adresse_Ip));
                }
            }
        });

        // Back or an outside touch clears the flag without running the action.
        box.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                pavNumCreated = false;
            }
        });

        box.getWindow().getAttributes().dimAmount=popUpOpacity;
        box.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(vue);
        box.show();
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

    }

    //Cette fonction créé la pop up de changement d'adresse IP
    public void createBoxChoixIP(final EditText ipFinal)
    {
        // Seeds the IP keypad with the address from the settings singleton. On validation it
        // stores the four octets joined by dots through the settings DAO.
        createPaveNumeriqueIP(String.valueOf(Settings.INSTANCE.getInstance(getContext()).getIp()), new ActionToDoWhenPaveNum() {
            @Override
            public void ActionToDo() {
                DAO_Setting terminal = new DAO_Setting(getContext());
                // The DAO is opened only for this write and closed right after.
                terminal.open();
                // Each octet is passed through Traitement.enleverZeroDebut before the octets are
                // joined with ".", and the result is what gets stored.
                terminal.setAdresseIp(Traitement.enleverZeroDebut(editTextClavierIP1.getText().toString()) + "." + Traitement.enleverZeroDebut(editTextClavierIP2.getText().toString()) + "." + Traitement.enleverZeroDebut(editTextClavierIP3.getText().toString()) + "." + Traitement.enleverZeroDebut(editTextClavierIP4.getText().toString()));
                terminal.close();
                // The action closes the dialog itself. The validate button then calls dismiss
                // again, which does nothing on a dialog that is no longer showing.
                box.dismiss();
                // The displayed address uses " . " as the separator and goes through
                // Traitement.coloryIp, so it differs from the stored form.
                ipFinal.setText(Traitement.coloryIp(Traitement.enleverZeroDebut(editTextClavierIP1.getText().toString()) + " . " + Traitement.enleverZeroDebut(editTextClavierIP2.getText().toString()) + " . " + Traitement.enleverZeroDebut(editTextClavierIP3.getText().toString()) + " . " + Traitement.enleverZeroDebut(editTextClavierIP4.getText().toString())));
            }
        }, getString(R.string.pave_Titre_Choix_I_P));
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*	Ces classes internes vont permettre de traiter les thread et de lutter contre les
    /*  les runOnUIThread
    /*
    /*----------------------------------------------------------------------------*/

    public class toastInUiThread implements Runnable{
        /**
         * Lets a background thread show a custom toast by passing this runnable to runOnUiThread,
         * since annoncePerso inflates views and creates a Toast, which must happen on the UI
         * thread.
         */
        String toSay;
        public toastInUiThread(String toSayPram)
        {
            toSay = toSayPram;
        }


        @Override
        public void run() 
        {
            annoncePerso(toSay);
        }
    }


    public class lancerGestionBoxUiThread implements Runnable{
        MatchBadminton match;
        public lancerGestionBoxUiThread(MatchBadminton matchFinal)
        {
            match = matchFinal;
        }


        @Override
        public void run() 
        {


        }
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*	Cette fonction permet de créer le bouton du pave numerique pour l'arbitrage
    /*  par default le match format avec NB point au set
    /*
    /*----------------------------------------------------------------------------*/

    public void createButtonPaveNumAuto(Button buttonT, final MatchBadminton matchFinal)
    {
        //Création d'un nouveau bouton
        buttonT.setTypeface(Typeface.createFromAsset(getAssets(), "ALWYNRegular.TTF"));
        // The label is captured at wiring time. "C" deletes, and any other label must parse as an
        // integer in the branches below.
        final String scoreToPutFinal = buttonT.getText().toString();

        //Création clic bouton
        buttonT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) 
            {
                /*
                ******** Appui sur la touche C ********
                */
                if(scoreToPutFinal.equals("C"))
                {
                    // Deletes the last character of the active score field and does nothing when
                    // it is empty. The replace flag is unchanged.
                    if(editTextClavier.getText().toString().length() > 0)
                    {
                        editTextClavier.setText(editTextClavier.getText().toString().substring(0, editTextClavier.getText().toString().length() - 1));
                    }
                }
                /*
                ******** Appui à nombre esux bouton du pave num ********
                ** On ne peut dépasser 2 digit au max
                ** On vérifie égalment que les 2 score du set ne vont pas être pareil et supérieur au max points d'un cote d'un set *
                 */
                else
                {
                    // Two digits at most. When the field has been typed in, the candidate score is
                    // the current text with the new digit appended.
                    if((editTextClavier.getText().toString().length() < 2) 
                        && !razChamp)
                    {
                        // Example: the field holds "2" and 1 is pressed, so the candidate is 21.
                        // On an empty field (after C) the candidate is the single digit.
                        final int actScoreDernierSet =  Integer.parseInt(String.valueOf(editTextClavier.getText().toString()+scoreToPutFinal));
                        
                        // A candidate above the match's maximum for a game, or above 99, is
                        // refused with a toast and the field keeps its text.
                        if((actScoreDernierSet > matchFinal.getMaxNumberOfPointOnAGame()) || (actScoreDernierSet > 99))
                        {
                            annoncePerso(getString(R.string.scor_Non_Conforme));
                        }
                        else if(((actScoreDernierSet == matchFinal.getMaxNumberOfPointOnAGame()) && (parseScorePave(set2PaveAuto.getText().toString()) == matchFinal.getMaxNumberOfPointOnAGame()))
                            || ((actScoreDernierSet == matchFinal.getMaxNumberOfPointOnAGame()) && (parseScorePave(set1PaveAuto.getText().toString()) == matchFinal.getMaxNumberOfPointOnAGame())))
                        {
                            annoncePerso(getString(R.string.scor_Non_Conforme));
                        }
                        else
                        {
                            // Writing the parsed value drops leading zeros: "0" followed by 7
                            // becomes "7".
                            editTextClavier.setText(String.valueOf(actScoreDernierSet));
                            // Once the first field holds a score above 2, and the match's comptage
                            // is not the custom one, the input jumps to the second field marked
                            // for replacement. Example: "1" then 5 gives 15, and the next digit
                            // goes to the second score.
                            if(actScoreDernierSet > 2 && !matchFinal.getComptage().equals(DAO_Setting.getCustomComptage()) && setSelected == 1)
                            {

                                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                                editTextClavier = set2PaveAuto;
                                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                                razChamp = true;
                                setSelected = 2;
                            }
                        }
                    }
                    else
                    {
                        if(razChamp)
                        {
                            // The first digit in a freshly selected field replaces its contents,
                            // even when that field is already full.
                            editTextClavier.setText(scoreToPutFinal);
                            razChamp = false;

                            // A first digit of 4 or more cannot start a longer score under this
                            // rule, so on the first field it moves straight to the second.
                            // Example: 7 gives "7" and jumps; 2 stays so a second digit can make
                            // 21. This jump does not check the comptage.
                            if(Integer.parseInt(scoreToPutFinal) > 3)
                            {
                                if(setSelected == 1)
                                {
                                    editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                                    editTextClavier = set2PaveAuto;
                                    editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                                    razChamp = true;
                                    setSelected = 2;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    // Un champ vide ne vaut aucun score
    private int parseScorePave(String texte)
    {
        // -1 can never equal a non-negative maximum, so an empty field never blocks the
        // maximum-score rule. Any text that is not a number makes parseInt throw.
        return texte.equals("") ? -1 : Integer.parseInt(texte);
    }

    /**
     * Opens the score keypad for one set: names at the top and two score fields, with setSelectedS
     * choosing which field starts active. On validation the scores are checked against the match's
     * points per set and required gap before actionFinal runs.
     */
    public void createPaveNumeriqueAutoArbitrage(String joueur1, String joueur2, String joueurEquipe21, String joueurEquipe22, String setJoueur1, String setJoueur2, final ActionToDoWhenPaveNum actionFinal,  String titre, final MatchBadminton matchFinal, final int setSelectedS)
    {

        //Création interface
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        pavNumCreated = true;
        box = new CustomDialog(this, false);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View vue = inflater.inflate(R.layout.pave_num_auto, null);

        TextView title = (TextView)vue.findViewById(R.id.titre);

        TextView joueurTx1 = (TextView)vue.findViewById(R.id.joueur1);
        TextView joueurTx2 = (TextView)vue.findViewById(R.id.joueur2);
        TextView joueurTx21 = (TextView)vue.findViewById(R.id.joueur3);
        TextView joueurTx22 = (TextView)vue.findViewById(R.id.joueur4);

        joueurTx1.setTypeface(helveticaneuelight);
        joueurTx2.setTypeface(helveticaneuelight);
        joueurTx1.setTextColor(size.orange);
        joueurTx2.setTextColor(size.orange);
        joueurTx1.setText(joueur1);
        joueurTx2.setText(joueur2);

        LinearLayout layoutNOms2 = (LinearLayout)vue.findViewById(R.id.layoutNoms2);

        // An empty first partner name means singles, so the second row of names and its layout are
        // hidden. The second partner name is not checked on its own.
        if(joueurEquipe21.equals(""))
        {
            joueurTx21.setVisibility(View.GONE);
            joueurTx22.setVisibility(View.GONE);
            layoutNOms2.setVisibility(View.GONE);
        }
        else
        {
            joueurTx21.setTypeface(helveticaneuelight);
            joueurTx22.setTypeface(helveticaneuelight);
            joueurTx21.setTextColor(size.orange);
            joueurTx22.setTextColor(size.orange);
            joueurTx21.setText(joueurEquipe21);
            joueurTx22.setText(joueurEquipe22);
        }

        title.setText(titre);
        title.setTypeface(righteousregular);

        Button valider = (Button)vue.findViewById(R.id.valider);
        Button annuler = (Button)vue.findViewById(R.id.annuler);
        final Button nombre0 =(Button)vue.findViewById(R.id.nombre0);
        final Button nombre1 =(Button)vue.findViewById(R.id.nombre1);
        final Button nombre2 =(Button)vue.findViewById(R.id.nombre2);
        final Button nombre3 =(Button)vue.findViewById(R.id.nombre3);
        final Button nombre4 =(Button)vue.findViewById(R.id.nombre4);
        final Button nombre5 =(Button)vue.findViewById(R.id.nombre5);
        final Button nombre6 =(Button)vue.findViewById(R.id.nombre6);
        final Button nombre7 =(Button)vue.findViewById(R.id.nombre7);
        final Button nombre8 =(Button)vue.findViewById(R.id.nombre8);
        final Button nombre9 =(Button)vue.findViewById(R.id.nombre9);
        final Button nombreC =(Button)vue.findViewById(R.id.C);
        final Button nombreTiret =(Button)vue.findViewById(R.id.nombrePoint);
        // In this keypad the point button is relabelled "-" and switches between the two score
        // fields instead of typing a character.
        nombreTiret.setText("-");

        set1PaveAuto = (EditText)vue.findViewById(R.id.setJoueur1);
        set2PaveAuto = (EditText)vue.findViewById(R.id.setJoueur2);
        // An empty incoming score is shown as "0", so both fields start with text.
        if(setJoueur1.equals(""))
            set1PaveAuto.setText(String.valueOf(0));
        else
            set1PaveAuto.setText(setJoueur1);

        if(setJoueur2.equals(""))
            set2PaveAuto.setText(String.valueOf(0));
        else
            set2PaveAuto.setText(setJoueur2);

        nombreTiret.setTypeface(Typeface.createFromAsset(getAssets(), "ALWYNRegular.TTF"));

        //Le champ actif au départ dépend du set sélectionné

        if(setSelectedS == 1)
        {
            set1PaveAuto.setBackgroundResource(R.drawable.champ_30_active);
            editTextClavier = set1PaveAuto;
            razChamp = true;
            setSelected = 1;
        }
        else
        {
            set2PaveAuto.setBackgroundResource(R.drawable.champ_30_active);
            editTextClavier = set2PaveAuto;
            razChamp = true;
            setSelected = 2;
        }

        set1PaveAuto.setTypeface(righteousregular);
        set2PaveAuto.setTypeface(righteousregular);
        set1PaveAuto.setInputType(0);
        set2PaveAuto.setInputType(0);
        set1PaveAuto.setCursorVisible(false);
        set2PaveAuto.setCursorVisible(false);

        //On crée la fonction au moment de l'interaction avec les champs editText

        set1PaveAuto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                editTextClavier = set1PaveAuto;
                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                razChamp = true;
                setSelected = 1;
                return false;
            }
        });

        set2PaveAuto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                editTextClavier = set2PaveAuto;
                editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                razChamp = true;
                setSelected = 2;
                return false;
            }
        });

        // The dash toggles between the two score fields, each time marking the newly active one
        // for replacement.
        nombreTiret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(setSelected == 1)
                {
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                    editTextClavier = set2PaveAuto;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                    razChamp = true;
                    setSelected = 2;
                }
                else //Si le set 2 est deja séléctionné on repasse au set 1
                {
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_normal);
                    editTextClavier = set1PaveAuto;
                    editTextClavier.setBackgroundResource(R.drawable.champ_30_active);
                    razChamp = true;
                    setSelected = 1;
                }
            }
        });


        // The digits and C get the score rules of createButtonPaveNumAuto. The dash keeps the
        // toggle listener set above.
        createButtonPaveNumAuto(nombre0, matchFinal);
        createButtonPaveNumAuto(nombre1, matchFinal);
        createButtonPaveNumAuto(nombre2, matchFinal);
        createButtonPaveNumAuto(nombre3, matchFinal);
        createButtonPaveNumAuto(nombre4, matchFinal);
        createButtonPaveNumAuto(nombre5, matchFinal);
        createButtonPaveNumAuto(nombre6, matchFinal);
        createButtonPaveNumAuto(nombre7, matchFinal);
        createButtonPaveNumAuto(nombre8, matchFinal);
        createButtonPaveNumAuto(nombre9, matchFinal);
        createButtonPaveNumAuto(nombreC, matchFinal);

        annuler.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                pavNumCreated = false;

                box.dismiss();
            }
        });

        valider.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // An emptied field (after C) blocks validation with the non-conforming score
                // toast.
                if((set1PaveAuto.getText().toString().equals("")) || (set2PaveAuto.getText().toString().equals("")))
                {
                    annoncePerso(getString(R.string.scor_Non_Conforme));
                }
                else
                {
                    int score1 = Integer.parseInt(set1PaveAuto.getText().toString());
                    int score2 = Integer.parseInt(set2PaveAuto.getText().toString());

                    //On vérifie que le scor n'est pas supérieur au nombre de point max ainsi que l'ecart à la mort subite
                    if((score1 > matchFinal.getNumberOfPointBySet()) || (score2 > matchFinal.getNumberOfPointBySet()))
                    {
                        if(Math.abs(score1 - score2) > matchFinal.getNumberOfGapToWin())
                        {
                            annoncePerso(getString(R.string.scor_Non_Conforme));
                        }
                        else
                        {
                            // Here the dialog closes before the action runs, the opposite order to
                            // the other keypads. The score fields stay reachable through
                            // set1PaveAuto and set2PaveAuto.
                            box.dismiss();
                            actionFinal.ActionToDo();
                            pavNumCreated = false;
                        }
                    }
                    else
                    {
                        box.dismiss();
                        actionFinal.ActionToDo();
                        pavNumCreated = false;
                    }
                }
            }
        });



        // Back or an outside touch clears the flag without validating the scores.
        box.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                pavNumCreated = false;

            }
        });

        box.getWindow().getAttributes().dimAmount=popUpOpacity;
        box.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        box.requestWindowFeature(Window.FEATURE_NO_TITLE);
        box.setContentView(vue);
        box.show();
        box.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        box.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

    }

    // Ferme le dialogue donné au bout de 7 secondes s'il est encore affiché
    public class attendChargement implements Runnable 
    {
        /**
         * The constructor writes the shared outer field dialog, so starting a second watcher
         * switches the dialog that an earlier, still-running watcher checks.
         */
        String toSay;
        int attente = 0;
        public attendChargement(Dialog boxP, String toSayP)
        {
            dialog = boxP;
            toSay = toSayP;
        }
        @Override
        public void run()
         {
        		// Each pass waits one second on this runnable's own monitor, then counts it. An
        		// interrupted wait is printed and not counted. If the dialog is closed elsewhere,
        		// the loop ends at its next check, about a second later at most.
        		while(dialog.isShowing()){
                try {
                	synchronized (this)
                	{
	                    wait(1000);  
	                    attente++;

                	}
                }
                catch(InterruptedException ex){                    
                    ex.printStackTrace();
                }
                // On the seventh counted second the dialog is dismissed, which ends the loop
                // because isShowing then turns false.
                if(attente == 7)
                {     
                    dialog.dismiss();
                }
        		}
		}
    	
    }
    
    /*----------------------------------------------------------------------------*/
    /*
    /*		Cette fonction créé la pop-up d'attente
    /*  Ihm paramètres : ----------
    /*
    /*----------------------------------------------------------------------------*/
    
    Dialog boxChargement;
    Dialog boxChargementAccueil;
    
    /**
     * Shows the loading pop-up in boxChargement and starts a thread that closes it after about
     * seven seconds. This class only reads boxChargement, so a derived activity must create that
     * dialog first.
     */
    public void createBoxChargement() 
    {
    	LayoutInflater inflater = LayoutInflater.from(this);
        final View vue = inflater.inflate(R.layout.pop_up_chargement, null);
        TextView question = (TextView)vue.findViewById(R.id.question);
        ProgressBar progressBar = (ProgressBar)vue.findViewById(R.id.progressBar);
        question.setText(getString(R.string.chargement));
        question.setTextColor(size.gray);
        question.setTypeface(righteousregular);
        // Not cancelable, so back does not close the pop-up. It ends only through the watcher
        // thread or an explicit dismiss.
        boxChargement.setCancelable(false);

        boxChargement.getWindow().getAttributes().dimAmount=popUpOpacity;
        boxChargement.setContentView(vue);
        boxChargement.show();
        boxChargement.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        boxChargement.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // The watcher runs on its own thread so the one-second waits never block the UI thread.
        new Thread(new attendChargement(boxChargement, getString(R.string.rien_Recu))).start();
    }

    /*----------------------------------------------------------------------------*/
    /*
    /*		Cette fonction créé la pop-up d'attente pour la table d'arbitrage
    /*  Ihm paramètres : ----------
    /*
    /*----------------------------------------------------------------------------*/
    public void createBoxChargementAccueil()
    {
        // Same pop-up as createBoxChargement, but for boxChargementAccueil, with the Righteous
        // font loaded from assets on each call instead of taken from the field.
        LayoutInflater inflater = LayoutInflater.from(this);
        final View vue = inflater.inflate(R.layout.pop_up_chargement, null);
        TextView question = (TextView)vue.findViewById(R.id.question);
        ProgressBar progressBar = (ProgressBar)vue.findViewById(R.id.progressBar);
        question.setText(getString(R.string.chargement));
        question.setTextColor(size.gray);
        question.setTypeface(Typeface.createFromAsset(getBaseContext().getAssets(), "righteousregular.ttf"));
        boxChargementAccueil.setCancelable(false);

        boxChargementAccueil.getWindow().getAttributes().dimAmount=popUpOpacity;
        boxChargementAccueil.setContentView(vue);
        boxChargementAccueil.show();
        boxChargementAccueil.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        boxChargementAccueil.getWindow().setLayout(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Started with its own message, but it shares the dialog field with any other watcher.
        new Thread(new attendChargement(boxChargementAccueil, getString(R.string.pas_Reponse_Table))).start();
    }
    
    /*----------------------------------------------------------------------------*/
    /*
    /*		Cette fonction créé la notification via pop-up (TOAST)
    /*  Ihm paramètres : ----------
    /*
    /*----------------------------------------------------------------------------*/
   public void annoncePerso(CharSequence textToaster) 
   {
        // The root passed to inflate is whatever findViewById(R.id.toast_perso) finds in this
        // activity. When nothing is found it is null and the toast layout is inflated on its own.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_perso,
                (ViewGroup) findViewById(R.id.toast_perso));
        
        TextView text = (TextView) layout.findViewById(R.id.textToast);
        text.setTextColor(size.gray);
        text.setTypeface(righteousregular);
        text.setText(textToaster);

        // Built with the application context so the toast does not depend on this activity staying
        // alive.
        Toast toast = new Toast(getApplicationContext());
        toast.setView(layout);
        // Shown at the bottom centre, 30 pixels above the edge.
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 30);
        toast.show();
   }

	/**
	 * Both constant holders supply the colours used by the styling and keypad helpers. This class
	 * only reads them, so a derived activity must assign them first.
	 */
	Cste_Select size;
	Cste_Accueil sizeAccueil;
	/**
	 * Returns the activity itself, so anonymous listeners, where this is the listener, can still
	 * pass the activity as a Context.
	 */
	public Context getContext()
	{
		return this;
	}
}
