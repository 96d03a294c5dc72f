/*
 * Shows a full-screen dialog with a transparent background that holds a vertical RecyclerView.
 * Each row shows the age, avatar and nickname of one user entry. The dialog style is set in
 * onCreate, the window is adjusted in onActivityCreated, and onCreateView inflates the layout and
 * attaches a new, empty BoardAdapter.
 */
package com.app.game.match;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.game.match.message.GameMatchConstants$User;
import com.app.live.activity.fragment.BaseDialogFra;
import com.app.live.uicommon.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog fragment that lists users in a vertical list; rows are bound from GameMatchConstants$User
 * entries.
 */
public class GameBoardDialog
	extends BaseDialogFra
{
	
	public RecyclerView recyclerView;
	public BoardAdapter adapter;
	
	public static class BoardViewHolder
		extends RecyclerView.ViewHolder
	{
		
		/**
		 * Keeps the entry most recently bound to this row, so code that holds the row can reach
		 * its user.
		 */
		public GameMatchConstants$User user;
		public SimpleDraweeView avatarView;
		public TextView nameView;
		public TextView ageView;
		public TextView followView;
		
		
		public BoardViewHolder(View view)
		{
			super(view);
			this.ageView = view.findViewById(R.id.age);
			this.nameView = view.findViewById(R.id.name);
			this.avatarView = view.findViewById(R.id.avatar);
			TextView scoreView = view.findViewById(R.id.score);
			this.followView = view.findViewById(R.id.follow);
		}
	}
	
	public GameBoardDialog()
	{
	}
	
	public class BoardAdapter
		extends RecyclerView.Adapter
	{
		
		/**
		 * Backs the list and starts empty, so the list shows no rows until entries are added here
		 * and the adapter is notified.
		 */
		public final List<GameMatchConstants$User> items = new ArrayList<>();
		
		public BoardAdapter()
		{
		}
		
		public int getItemCount()
		{
			return this.items.size();
		}
		
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
		{
			BoardViewHolder holder = (BoardViewHolder) viewHolder;
			GameMatchConstants$User user = this.items.get(position);
			holder.user = user;
			// The age text is shown only for a positive age; for example, an age of 0 or -1 hides
			// the view with GONE.
			if (user.age > 0) {
				holder.ageView.setText(String.valueOf(user.age));
			} else {
				holder.ageView.setVisibility(View.GONE);
			}
			
			holder.avatarView.setImageURI(user.faceUrl);
			holder.nameView.setText(user.nickname);
			
		}
		
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Inflating with a null parent means the item root gets no layout params from the
			// RecyclerView.
			View view =
				LayoutInflater.from(parent.getContext()).inflate(R.layout.game_match_board_item, null);
			BoardViewHolder viewHolder = new BoardViewHolder(view);
			viewHolder.followView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View view)
				{
				
				}
			});
			
			return viewHolder;
		}
	}
	
	
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// The window feature is requested before the super call because features must be requested
		// before the window content is set.
		getDialog().getWindow().requestFeature(1);
		super.onActivityCreated(savedInstanceState);
		// Colour 0 is fully transparent, and -1 by -1 makes the window MATCH_PARENT in both
		// directions.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().getWindow().setLayout(-1, -1);
	}
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The style is applied here because DialogFragment reads it when it creates the dialog,
		// which happens after onCreate.
		this.setStyle(1, R.style.recordShareDialog);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
		@Nullable Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.dialog_game_match_board, container, false);
		recyclerView = rootView.findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new BoardAdapter();
		recyclerView.setAdapter(adapter);
		new BoardViewHolder(rootView.findViewById(R.id.me));
		return rootView;
	}
	
	
}
