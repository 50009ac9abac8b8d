/*
 * Binds a list of matches to live score cards and updates them when live messages for the same
 * event arrive. The constructor keeps the given list and takes the event id from its first match,
 * while setModel replaces the list with a copy. getView fills players, round, court and draw from
 * each Match, then parses its lastMessage JSON into a MessageGeneric for shuttles, duration,
 * announcement, server indicator and set scores. HandleLiveMessage, an Otto subscriber, finds the
 * match by number and posts the update or removal to the main looper, where notifyDataSetChanged
 * redraws the cards.
 */
package controllers;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenvoTec.LiveMessage;

import com.google.gson.Gson;
import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import models.Match;
import models.MessageGeneric;

public class LiveMatchAdapter extends BaseAdapter {

	/**
	 * Caches a card's child views so a recycled row skips the findViewById lookups. In setXY the
	 * first digit is the pair row (1 for pair1, 2 for pair2) and the second is the score column, 1
	 * to 3.
	 */
	public static class ViewHolder {
		public LinearLayout linearPlayer3;
		public LinearLayout linearPlayer4;
		public View indicatorPlayer1;
		public View indicatorPlayer2;
		public View indicatorPlayer3;
		public View indicatorPlayer4;
		public TextView player1;
		public TextView player2;
		public TextView player3;
		public TextView player4;
		public TextView set11;
		public TextView set12;
		public TextView set13;
		public TextView set21;
		public TextView set22;
		public TextView set23;
		public TextView stade;
		public TextView court;
		public TextView draw;
		public TextView connexions;
		public TextView annonce;
		public TextView shuttles;
		public TextView duration;
	}

	protected List<Match> matchs;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Set from the first match at construction, or "0" when that match has no draw. It stays null
	 * for an empty list, and setModel does not change it.
	 */
	private String eventid;

	/*---------------------------
	 * LiveMatchAdapter
	 * ---------------------------
	 */
	public LiveMatchAdapter(final Context context, final List<Match> sessions) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// The caller's list is kept as is, so its later changes and the removals made by
		// HandleLiveMessage are shared between them.
		this.matchs = sessions;

		if (sessions.size() != 0) {
			if (sessions.get(0).draw == null)
				eventid = "0";
			else
				eventid = sessions.get(0).draw.eventid;
		}
	}

	/*---------------------------
	 * getCount
	 * ---------------------------
	 * @see android.widget.ListAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return(this.matchs.size());
	}

	/*---------------------------
	 * getItem
	 * ---------------------------
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	@Override
	public Object getItem(final int index) {
		return this.matchs.get(index);
	}

	/*---------------------------
	 * getItemId
	 * ---------------------------
	 */
	@Override
	public long getItemId(final int position) {
		return position;
	}

	/*---------------------------
	 * getView
	 * ---------------------------
	 * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;

		// Retrieve our event card row for this matchs
		if(convertView == null){
			convertView = inflater.inflate(R.layout.cartouche_match_live, null);

			holder = new ViewHolder();

			holder.linearPlayer3 = (LinearLayout) convertView.findViewById(R.id.linear_player3);
			holder.linearPlayer4 = (LinearLayout) convertView.findViewById(R.id.linear_player4);

			holder.indicatorPlayer1 = convertView.findViewById(R.id.indicator_player1);
			holder.indicatorPlayer2 = convertView.findViewById(R.id.indicator_player2);
			holder.indicatorPlayer3 = convertView.findViewById(R.id.indicator_player3);
			holder.indicatorPlayer4 = convertView.findViewById(R.id.indicator_player4);

			holder.player1 = (TextView) convertView.findViewById(R.id.player1);
			holder.player2 = (TextView) convertView.findViewById(R.id.player2);
			holder.player3 = (TextView) convertView.findViewById(R.id.player3);
			holder.player4 = (TextView) convertView.findViewById(R.id.player4);
			holder.set11 = (TextView) convertView.findViewById(R.id.set11);
			holder.set12 = (TextView) convertView.findViewById(R.id.set12);
			holder.set13 = (TextView) convertView.findViewById(R.id.set13);
			holder.set21 = (TextView) convertView.findViewById(R.id.set21);
			holder.set22 = (TextView) convertView.findViewById(R.id.set22);
			holder.set23 = (TextView) convertView.findViewById(R.id.set23);
			holder.stade = (TextView) convertView.findViewById(R.id.stade);
			holder.court = (TextView) convertView.findViewById(R.id.court);
			holder.draw = (TextView) convertView.findViewById(R.id.draw);
			holder.duration = (TextView) convertView.findViewById(R.id.duration);
			holder.shuttles = (TextView) convertView.findViewById(R.id.shuttles);
			holder.annonce = (TextView) convertView.findViewById(R.id.annonce);

			convertView.setTag(holder);

		} else {

			holder=(ViewHolder)convertView.getTag();
		}
		if (position >= matchs.size())
			return convertView;

		// Update the empty view with event data
		final Match match = matchs.get(position);
		holder.player1.setText( match.pair1.player1.member.getFullName());
		holder.player2.setText( match.pair2.player1.member.getFullName());
		// Doubles show each pair's second player in rows 3 and 4. Singles hide those rows so a
		// recycled card does not keep stale names.
		if (match.discipline.isdouble) {
			holder.linearPlayer3.setVisibility(View.VISIBLE);
			holder.linearPlayer4.setVisibility(View.VISIBLE);
			holder.player3.setText( match.pair1.player2.member.getFullName());
			holder.player4.setText( match.pair2.player2.member.getFullName());
		} else {
			holder.linearPlayer3.setVisibility(View.GONE);
			holder.linearPlayer4.setVisibility(View.GONE);
		}
		holder.stade.setText( match.round.name);
		holder.court.setText( String.valueOf(match.court));
		if (match.draw != null) {
			holder.draw.setText(match.draw.name);
			holder.draw.setVisibility(View.VISIBLE);
		} else {
			holder.draw.setVisibility(View.GONE);
		}

		if (match.lastMessage != null) {
			holder.annonce.setVisibility(View.VISIBLE);
			holder.shuttles.setVisibility(View.VISIBLE);
			holder.duration.setVisibility(View.VISIBLE);

			// lastMessage holds the latest live message as JSON. Gson leaves numeric fields
			// missing from it at 0 and object fields null.
			final Gson gson = new Gson();
			final MessageGeneric message = gson.fromJson(match.lastMessage, MessageGeneric.class);

			// Zero counts and zero court mean the field was absent; absent counts and announcement
			// are cleared, and a zero court keeps the match's own court.
			if (message.volant != 0) {
				// A count of one uses the singular string resource. Any other nonzero count, for
				// example 3, gives " 3 " followed by the plural one.
				if (message.volant == 1)
					holder.shuttles.setText(" " + String.valueOf(message.volant) + " " + this.context.getString(R.string.shuttle));
				else
					holder.shuttles.setText(" " + String.valueOf(message.volant) + " " + this.context.getString(R.string.shuttles));
			} else {
				holder.shuttles.setText("");
			}
			if (message.length != 0) {
				holder.duration.setText(" " + String.valueOf(message.length) + " min");
			} else {
				holder.duration.setText("");
			}
			if (message.court != 0) {
				holder.court.setText(this.context.getString(R.string.terrain) + " " + String.valueOf(message.court));
			}
			if (message.annonce != null) {
				holder.annonce.setText(message.annonce);
			} else {
				holder.annonce.setText("");
			}
			// All four indicators are hidden first, then at most one is shown: the player whose
			// licence equals the server value, checked in the order pair1 player1, pair2 player1,
			// pair1 player2, pair2 player2.
			if (message.server != null) {
				holder.indicatorPlayer1.setVisibility(View.INVISIBLE);
				holder.indicatorPlayer2.setVisibility(View.INVISIBLE);
				holder.indicatorPlayer3.setVisibility(View.INVISIBLE);
				holder.indicatorPlayer4.setVisibility(View.INVISIBLE);
				// A null player or member reached in the comparisons throws NullPointerException,
				// which is swallowed and leaves all four indicators hidden.
				try {
					if (message.server.equals(match.pair1.player1.member.licence)) {
						holder.indicatorPlayer1.setVisibility(View.VISIBLE);
					} else if (message.server.equals(match.pair2.player1.member.licence)) {
						holder.indicatorPlayer2.setVisibility(View.VISIBLE);
					} else if (message.server.equals(match.pair1.player2.member.licence)) {
						holder.indicatorPlayer3.setVisibility(View.VISIBLE);
					}
					else if (message.server.equals(match.pair2.player2.member.licence)) {
						holder.indicatorPlayer4.setVisibility(View.VISIBLE);
					}

				} catch (NullPointerException e) {
				}
			}

			// A set without a dash makes the [1] index throw ArrayIndexOutOfBoundsException. It is
			// swallowed, and the cells not yet written keep their earlier text.
			try {
				if (message.score != null) {
					boolean pair1left;
					// pair_left is compared with pair1's id parsed as an integer. When they
					// differ, each "left-right" set is swapped so that row 1 still shows pair1's
					// points.
					if (message.pair_left == Integer.parseInt(match.pair1.id)) pair1left = true;
					else pair1left = false;
					// Sets are separated by spaces. Columns fill from the right, so the last set
					// in the string always lands in column 3.
					final String[] score = message.score.split(" ");
					holder.set11.setVisibility(View.VISIBLE);
					holder.set21.setVisibility(View.VISIBLE);
					holder.set12.setVisibility(View.VISIBLE);
					holder.set22.setVisibility(View.VISIBLE);
					// With pair1 on the left, "21-15 18-21 5-3" gives row 1 the values 21, 18, 5
					// and row 2 the values 15, 21, 3. With pair2 on the left the two rows swap.
					if (score.length == 3) {
						final String[] score1 = score[0].split("-");
						final String[] score2 = score[1].split("-");
						final String[] score3 = score[2].split("-");
						if (pair1left) {
							holder.set11.setText(score1[0]);
							holder.set21.setText(score1[1]);
							holder.set12.setText(score2[0]);
							holder.set22.setText(score2[1]);
							holder.set13.setText(score3[0]);
							holder.set23.setText(score3[1]);
						} else {
							holder.set11.setText(score1[1]);
							holder.set21.setText(score1[0]);
							holder.set12.setText(score2[1]);
							holder.set22.setText(score2[0]);
							holder.set13.setText(score3[1]);
							holder.set23.setText(score3[0]);
						}
					} else if (score.length == 2) {
						// Two sets fill columns 2 and 3 and hide column 1. For example, "21-15
						// 4-2" gives row 1 the values 21, 4 when pair1 is on the left.
						holder.set11.setVisibility(View.INVISIBLE);
						holder.set21.setVisibility(View.INVISIBLE);
						final String[] score1 = score[0].split("-");
						final String[] score2 = score[1].split("-");

						if (pair1left) {
							holder.set12.setText(score1[0]);
							holder.set22.setText(score1[1]);
							holder.set13.setText(score2[0]);
							holder.set23.setText(score2[1]);
						} else {
							holder.set12.setText(score1[1]);
							holder.set22.setText(score1[0]);
							holder.set13.setText(score2[1]);
							holder.set23.setText(score2[0]);
						}
					} else if (score.length == 1) {
						// A single set shows only column 3, because columns 1 and 2 are hidden.
						holder.set11.setVisibility(View.INVISIBLE);
						holder.set21.setVisibility(View.INVISIBLE);
						holder.set12.setVisibility(View.INVISIBLE);
						holder.set22.setVisibility(View.INVISIBLE);
						holder.set11.setVisibility(View.INVISIBLE);
						holder.set21.setVisibility(View.INVISIBLE);
						final String[] score1 = score[0].split("-");
						// A set with no dash, such as "0" or an empty score, is shown as 0 for
						// both rows.
						if (score1.length == 1) {
							holder.set13.setText(String.valueOf(0));
							holder.set23.setText(String.valueOf(0));
						} else {
							if (pair1left) {
								holder.set13.setText(score1[0]);
								holder.set23.setText(score1[1]);
							} else {
								holder.set13.setText(score1[1]);
								holder.set23.setText(score1[0]);
							}
						}
					}
				}

			} catch (ArrayIndexOutOfBoundsException e) {
			}

		} else {
			// Without a live message, the first two score columns and the message fields are
			// hidden. Column 3's visibility is not changed here.
			holder.set11.setVisibility(View.INVISIBLE);
			holder.set21.setVisibility(View.INVISIBLE);
			holder.set12.setVisibility(View.INVISIBLE);
			holder.set22.setVisibility(View.INVISIBLE);
			holder.annonce.setVisibility(View.INVISIBLE);
			holder.shuttles.setVisibility(View.INVISIBLE);
			holder.duration.setVisibility(View.INVISIBLE);

			// Here the court shows the label string plus the match's own court. With a live
			// message and no court in it, the card keeps the bare number set earlier.
			holder.court.setText(this.context.getString(R.string.terrain) + " " + String.valueOf(match.court));
		}

		// Return the completed view to render on screen
		return convertView;
	}

	/*---------------------------
	 * setModel
	 * ---------------------------
	 */
	public void setModel(final List<Match> sessions) {
		this.matchs = new ArrayList<Match>(sessions);
		notifyDataSetChanged();
	}

	//==========================================================
	//====================== LIVE MESSAGE ======================
	//==========================================================	
	/*---------------------------
	 * HandleLiveMessage
	 * ---------------------------
	 */
	@Subscribe
	public void HandleLiveMessage(final LiveMessage message) {
		// message.eventid must be non-null. While eventid is null, equals returns false and every
		// message is dropped.
		if (!message.eventid.equals(eventid))
			return;
		for (int nummatch = 0; nummatch < matchs.size(); nummatch++) {
			try {
				final Match currentMatch = matchs.get(nummatch);
				// A match is found by its number or its negation, and only the first hit in list
				// order is updated.
				if ((currentMatch.number == message.nummatch) || (currentMatch.number == -message.nummatch)) {
					final int index = nummatch;
					// The change and redraw run on the main looper through a Handler. The index is
					// captured now, and the catch swallows IndexOutOfBoundsException if the list
					// has shrunk by the time the Runnable runs.
					new Handler(this.context.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							try {
								if (message.isForDelete) {
									// A delete message removes the card. Otherwise the match's
									// lastMessage is replaced with the new JSON, which getView
									// parses on the next redraw.
									matchs.remove(index);
								} else {
									currentMatch.lastMessage = message.message;
								}

								notifyDataSetChanged();
							} catch (IndexOutOfBoundsException ignored) {
							}
						}
					});
					break;
				}
			} catch (IndexOutOfBoundsException ignored) {
			}
		}
	}
}
