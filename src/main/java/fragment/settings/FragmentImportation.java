/*
 * Imports players from a CSV file the user picks. The button opens a content chooser,
 * onActivityResult checks the chosen file's extension, and readCSV reads the file line by line,
 * adding one Fiche_Joueur per line through DAO_Player. The result label shows the number of
 * players added over the number of lines read, or a message for a missing or unsupported file.
 */
package fragment.settings;

import activities.GeneralFragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bdd.DAO_Player;
import bdd.DAO_Setting;

import com.beltaRia.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import objectMatch.Fiche_Joueur;

public class FragmentImportation extends GeneralFragment
{
	DAO_Setting	bddSetting;
	TextView result;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		View	rootView				= inflater.inflate(R.layout.fragment_importation, container, false);

		setClassParameter();
		
		bddSetting = new DAO_Setting(context);

		final TextView titre = (TextView) rootView.findViewById(R.id.titre);
		final TextView defImportation = (TextView) rootView.findViewById(R.id.defImportation);
		result = (TextView) rootView.findViewById(R.id.result);
		Button importation = (Button) rootView.findViewById(R.id.buttonImportation);
		
		result.setVisibility(View.INVISIBLE);
		
		importation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Asks for an openable text/csv document. Request code 1 is not checked in
				// onActivityResult.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("text/csv");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				
				startActivityForResult(Intent.createChooser(intent, getString(R.string.importation_Button)),1); 
			}
		});
		
		return rootView;	
	}
	
	// Permet de voir le résultat de la choix de fichier
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)
	{
		// Null data means no file came back from the chooser.
		if(data != null)
		{
			// The type check uses the segment after the last dot in the name that the provider
			// gives, else in the path; one with no dot is refused with the unsupported-format message.
			String path = data.getData().getPath();
			Cursor named = context.getContentResolver().query(data.getData(), new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
			if(named != null)
			{
				if(named.moveToFirst() && named.getString(0) != null) path = named.getString(0);
				named.close();
			}
			// Gérer le fait de ne pas avoir choisi un fichier CSV
			try
			{
				// "players.csv" gives "csv". The comparison is case-sensitive, so "PLAYERS.CSV" is
				// refused.
				String typeFile = path.substring(path.lastIndexOf('.') + 1);
				if(typeFile.equals("csv"))
				{
					readCSV(data.getData());
				}
				else
				{
					result.setText(getString(R.string.importation_Support));
					result.setVisibility(View.VISIBLE);
				}
			}
			catch(IndexOutOfBoundsException e)
			{
				result.setText(getString(R.string.importation_Support));
				result.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			result.setText(getString(R.string.importation_No_File));
			result.setVisibility(View.VISIBLE);
		}
	}
	
	private void readCSV(Uri uri)
	{
		InputStream is = null;
		DAO_Player bdd = new DAO_Player(context);
		bdd.open();
		
		try
		{
			is = new BufferedInputStream(context.getContentResolver().openInputStream(uri));
		}
		catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
			bdd.close();
			this.result.setText(getString(R.string.importation_No_File));
			this.result.setVisibility(View.VISIBLE);
			return;
		}
		// No charset is given, so the file is decoded with the platform default.
		BufferedReader	reader = new BufferedReader(new InputStreamReader(is));

		int result = 0;
		int totalLine = 0;
		
		try
		{
			String line = null;
			while ((line = reader.readLine()) != null)
			{
				// Each line is split on ';'. The first field is taken as nom and the second as
				// prenom, and any further fields are ignored, so "Dupont;Marie;x" adds one player.
				String [] strParser = line.split(";");

				String nom = strParser[0];
				String prenom = strParser[1];
				
				// This exception, like the one from a line with fewer than two fields, is not
				// caught here. The finally block still shows the counts so far and closes the DAO
				// and stream before the exception leaves readCSV.
				if(nom.length() > 200 || prenom.length() > 200)
					throw new IndexOutOfBoundsException();
			
				// getNextPlayerNumber is read twice, once as the number and once as a string
				// field; both calls come before addPlayer.
				Fiche_Joueur joueur = new Fiche_Joueur(bdd.getNextPlayerNumber(), 1, nom, prenom, String.valueOf(bdd.getNextPlayerNumber()), "", "", "", 0, 0d, "");
								
				// Only lines that addPlayer accepts are counted in result, while totalLine counts
				// every line read, so two refused lines out of five show "3 / 5".
				if(bdd.addPlayer(joueur))
					result++;
				
				totalLine++;
			}
		}
		catch (IOException e)
		{
		}
		finally
		{
			try
			{
				// The local int result hides the TextView field, so the label is reached through
				// this.result.
				this.result.setText(getString(R.string.importation_Result) + result + " / " + totalLine);
				this.result.setVisibility(View.VISIBLE);
				bdd.close();
				is.close();
			}
			catch (IOException e)
			{
			}
		}
	}
}
