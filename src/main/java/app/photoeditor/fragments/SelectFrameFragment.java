/*
 * Shows nine frame thumbnails and opens the frame editor for whichever one is tapped. Each
 * thumbnail gets an even or odd click listener that converts its slot into a frame number 0 to 8
 * and calls showCreateFrame. That method swaps a CreateFrameFragment carrying the frame number and
 * the canvas size into the frame container and puts the change on the back stack. The canvas size
 * is read from the fragment arguments when it attaches.
 */
package app.photoeditor.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.vallerel.photooncake.photoeditor.collage.R;

/**
 * Lets the user pick one of nine collage frames and opens the frame editor for it.
 */
@SuppressWarnings("rawtypes")
public class SelectFrameFragment extends ImagePickerFragment{

	/**
	 * Stay 0 unless read from the arguments. They are passed unchanged to the frame editor.
	 */
	public int canvasWidth = 0;
	public int canvasHeight = 0;

    public SelectFrameFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        updateTitle();
        Bundle arguments = getArguments();
        // Without arguments the size keeps its 0 defaults, and those zeros are passed on to the
        // editor.
        if (arguments != null) {			
        	canvasWidth = arguments.getInt("width");
			canvasHeight = arguments.getInt("height");
		}
    }
	
	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		android.view.View rootView = inflater.inflate(R.layout.select_frame_fragment, container, false);
		 // Thumbnails alternate between the two listener types, so thumbnail N opens frame N - 1:
		 // frame1 is even slot 0, giving frame 0; frame2 is odd slot 0, giving frame 1; frame9 is
		 // even slot 4, giving frame 8.
		 ImageView frame1 = (ImageView) rootView.findViewById(R.id.frame1);
		 frame1.setOnClickListener(new EvenFrameClickListener(this,0));
		 ImageView frame2 = (ImageView) rootView.findViewById(R.id.frame2);
		 frame2.setOnClickListener(new OddFrameClickListener(this,0));
		 ImageView frame3 = (ImageView) rootView.findViewById(R.id.frame3);
		 frame3.setOnClickListener(new EvenFrameClickListener(this,1));
		 ImageView frame4 = (ImageView) rootView.findViewById(R.id.frame4);
		 frame4.setOnClickListener(new OddFrameClickListener(this,1));
		 ImageView frame5 = (ImageView) rootView.findViewById(R.id.frame5);
		 frame5.setOnClickListener(new EvenFrameClickListener(this,2));
		 ImageView frame6 = (ImageView) rootView.findViewById(R.id.frame6);
		 frame6.setOnClickListener(new OddFrameClickListener(this,2));
		 ImageView frame7 = (ImageView) rootView.findViewById(R.id.frame7);
		 frame7.setOnClickListener(new EvenFrameClickListener(this,3));
		 ImageView frame8 = (ImageView) rootView.findViewById(R.id.frame8);
		 frame8.setOnClickListener(new OddFrameClickListener(this,3));
		 ImageView frame9 = (ImageView) rootView.findViewById(R.id.frame9);
		 frame9.setOnClickListener(new EvenFrameClickListener(this,4));
		
		return rootView;
	}
	public void showCreateFrame(int value) {
		// Nothing is opened when isHostReady reports false.
		if (!isHostReady()) {
			return;
		}
		CreateFrameFragment createFrame = new CreateFrameFragment();
		Bundle args = new Bundle();
		// The frame number and the canvas size travel to the editor under the "frame", "width" and
		// "height" keys.
		args.putInt("frame", value);
		args.putInt("width", canvasWidth);
		args.putInt("height", canvasHeight);
		createFrame.setArguments(args);
		FragmentManager fm = getActivity().getSupportFragmentManager();
		androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
		// The editor replaces whatever is in frame_container and can later be found by the
		// "CREATE_FRAME_FRAGMENT" tag.
		ft.replace(R.id.frame_container, createFrame, "CREATE_FRAME_FRAGMENT"
				);
		// Putting the change on the back stack lets the back button return to this selection
		// screen.
		ft.addToBackStack(null);
		ft.commit();

		// The title is changed after commit; the transaction itself runs asynchronously.
		getActivity().setTitle(R.string.create_frame);
	}
}
