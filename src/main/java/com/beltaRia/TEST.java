/*
 * Test activity that builds a composite court image and shows a circular magnifier of it while a
 * finger moves over the court. onCreate picks sizes from the screen width and merges the
 * background and court bitmaps into realBmp. It also scales the loupe base into maLoupe, then
 * installs a touch listener. Each move event calls zoomZone, which crops realBmp around the touch
 * point, draws the loupe over the crop, doubles its size and clips it to a circle. The result is
 * shown in imgZoom at a fixed spot.
 */
package com.beltaRia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TEST extends Activity {

    LinearLayout layout_right;
    LinearLayout layout_left;
    LinearLayout layout_top;
    LinearLayout layout_bottom;
    RelativeLayout layout_all;

    ImageView stop;
    ImageView pause;
    ImageView start;
    ImageView poubelle;
    ImageView fleche;
    ImageView terrain;
    TextView score_1;
    TextView score_2;
    TextView heure_debut;
    TextView num_match;
    TextView num_terrain;
    TextView resultats;
    TextView stade;
    TextView type_match;
    TextView communication;
    TextView volant;

    Chronometer chrono;

    TextView Joueur_1_Terrain_Haut;
    TextView Joueur_2_Terrain_Haut;
    TextView Joueur_1_Terrain_Bas;
    TextView Joueur_2_Terrain_Bas;
    ImageView Volant_Service_1_Haut;
    ImageView Volant_Service_1_Bas;
    ImageView Volant_Service_2_Haut;
    ImageView Volant_Service_2_Bas;

    LinearLayout j_1_b;

    int pos_j_h;
    int pos_j_b;
    int pos_j_d;
    int pos_j_g;

    int pos_v_h;
    int pos_v_b;
    int pos_v_d;
    int pos_v_g;

    int _xDeltaVol;
    int _yDeltaVol;

    /**
     * Screen fractions kept around the court; prop_width_terrain and prop_height_terrain below are
     * their complements, 0.7 and 0.85.
     */
    double prop_bottom = 0.05;
    double prop_top = 0.1;
    double prop_left = 0.15;
    double prop_right = 0.15;

    int width_name;
    int height_name;
    int width_vol;
    int height_vol;

    int textView_size;
    int textView_size_result;

    int margin_layout_vertical = 5;

    int _xDelta;
    int _yDelta;

    double prop_width_terrain = 1.0 - 0.15 - 0.15;
    double prop_height_terrain = 1.0 - 0.05 - 0.1;

    int widthPitch;

    Bitmap bmp;
    Bitmap realBmp;

    /**
     * Side in pixels of the square crop taken by zoomZone and of the scaled loupe base.
     */
    int WIDTH_PX = 100;
    int HEIGHT_PX = 100;

    Bitmap maLoupe;

    ImageView imgZoom;

    DisplayMetrics metrics;

    /**
     * Returns a 200 by 200 circular zoom centered on (x, y) in realBmp, or null when the crop
     * would reach outside that bitmap.
     */
    public Bitmap zoomZone(int x , int y) {
        Bitmap bitmapOrg;
        // createBitmap throws IllegalArgumentException when the 100 by 100 crop leaves realBmp;
        // for example, x = 30 gives a left edge of -20.
        try {


            //On créer un bitmap dans lequel on mettra le zoom avec le cadre
            //Création d'un bitmap de dimensions X et Y (WIDTH_PX & HEIGHT_PX) puis changer celui ci
            //afin d'y mettre le socle de la loupe plus haut le zoom
            //Le x que l'on envoie correspond à la position en pixel du pointeur de la souris
            bitmapOrg = Bitmap.createBitmap(realBmp, x - WIDTH_PX / 2, y - HEIGHT_PX / 2, WIDTH_PX, HEIGHT_PX, null, false);

            //Canvas pour tracer dessus
            Canvas comboImage = new Canvas(bitmapOrg);


            //On met en place le socle
            comboImage.drawBitmap(maLoupe, 0, 0, null);
        } catch (IllegalArgumentException  e) {
            // Null reaches imgZoom.setImageBitmap in the touch listener, which then shows no
            // image.
            return null;
        }
        // Both sides use WIDTH_PX, so the result is always square, 200 by 200, even if HEIGHT_PX
        // changes.
        bitmapOrg = Bitmap.createScaledBitmap(bitmapOrg, WIDTH_PX * 2, WIDTH_PX * 2, false);


        //On créer un second bitmap qui servira d'artifice pour avoir notre image en cercle
        Bitmap dest = Bitmap.createBitmap(bitmapOrg.getWidth(), bitmapOrg.getHeight(), Bitmap.Config.ARGB_8888);

        //On fait notre cercle à l'aide de bitmapshader
        BitmapShader shader = new BitmapShader(bitmapOrg,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(shader);
        Canvas c = new Canvas(dest);
        // The circle is centered at (100, 100) with radius 95, which leaves a 5 pixel margin.
        // Pixels outside it stay transparent, as a new ARGB_8888 bitmap starts cleared.
        c.drawCircle(bitmapOrg.getWidth() / 2, bitmapOrg.getHeight() / 2,
                bitmapOrg.getWidth() / 2 - 5, paint);


        return dest;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        //On change les tailles des imageviews en fonctions de la taille de l'écran
        if(metrics.widthPixels > 900){
            width_name = 175;
            height_name = 50;
            width_vol = 50;
            height_vol = 50;
            textView_size = 18;
            textView_size_result = 12;
        }else{
            width_name = 80;
            height_name = 30;
            width_vol = 25;
            height_vol = 25;
            textView_size = 12;
            textView_size_result = 8;
        }


        terrain = new ImageView(this);
        // The court takes 70% of the screen width; for example, 1080 pixels gives 756.
        widthPitch = (int) ((1-(prop_left+prop_right))*metrics.widthPixels);

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // 4 === resize of 1/4
        opt.inSampleSize = 4;

        BitmapFactory.Options optbg = new BitmapFactory.Options();
        // 4 === resize of 1/4
        optbg.inSampleSize = 4;

        Bitmap m = BitmapFactory.decodeResource(getResources(), R.drawable.terrain_bleu,optbg);
        // The court is scaled to a 2:1 rectangle, for example 756 by 378.
        m = Bitmap.createScaledBitmap(m,widthPitch ,widthPitch/2,false);

        Bitmap m2 = BitmapFactory.decodeResource(getResources(), R.drawable.terrain_bg_bleu,opt);
        // The background spans the full width and the screen height minus 150 pixels.
        m2 = Bitmap.createScaledBitmap(m2,metrics.widthPixels ,metrics.heightPixels - 150,false);
        //Fusionner les deux bitmap
        Bitmap workingBitmap = Bitmap.createBitmap(m2.getWidth(), m2.getHeight(), m2.getConfig());
        // The background is drawn first, so the court placed at (100, 100) lies on top of it in
        // workingBitmap.
        Canvas canvas = new Canvas(workingBitmap);

        canvas.drawBitmap(m2, new Matrix(), null);
        canvas.drawBitmap(m, 100, 100, null);

        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.terrain_bleu,opt);
        // zoomZone crops from this merged image, so zoom positions refer to it and not to bmp.
        realBmp = workingBitmap;
         //On créer et redimensionner le bitmap pour avoir la loupe

        maLoupe = BitmapFactory.decodeResource(getResources(),R.drawable.loupe_socle,opt);
        // The loupe base is scaled to the crop size, so drawing it at (0, 0) covers the whole
        // crop.
        maLoupe = Bitmap.createScaledBitmap(maLoupe, WIDTH_PX, HEIGHT_PX, false);
        terrain.setImageBitmap(workingBitmap);

        //On définit le layout params pour le terrain
        RelativeLayout.LayoutParams lpFree = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpFree.addRule(RelativeLayout.CENTER_IN_PARENT);

        imgZoom = new ImageView(this);
        layout_all = new RelativeLayout(this);
        // imgZoom is added before terrain, but each move event re-adds it as the last child, so it
        // draws above the court.
        setContentView(layout_all);
        layout_all.addView(imgZoom);
        // One LayoutParams object is reused for every re-add of imgZoom.
        final RelativeLayout.LayoutParams paramszoom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        terrain.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int X = (int) event.getX();
                final int Y = (int) event.getY();

                // Removing the view on every event makes the zoom vanish on down, up or cancel; it
                // comes back only on a move.
                layout_all.removeView(imgZoom);

                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_MOVE:
                        // Touch coordinates are in terrain's own pixels and are passed straight on
                        // as realBmp positions.
                        imgZoom.setImageBitmap(zoomZone(X, Y));
                        // The zoom always appears 200 pixels from the top-left corner, not under
                        // the finger.
                        paramszoom.setMargins(200, 200, 0, 0);
                        layout_all.addView(imgZoom, paramszoom);
                        break;


                }

                // Returning true consumes ACTION_DOWN, which the view needs to go on receiving
                // move events.
                return true;
            }
        });
        /*********POSITIONNEMENT DU TERRAIN ****/
        layout_all.addView(terrain,lpFree);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_setting; returning true lets the menu show.
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return true;
    }

    /**
     * Returns the smaller of a and b, and b when they are equal.
     */
    public int inf(int a, int b) {
        if (a < b) {
            return a;
        }
        return b;
    }


}
