/*
 * Fragment that shows a promotional screen. On creation it tells the hosting MainActivity which
 * section is active and clears its info text. Its view wires one button to
 * HomeScreenHelper.openProPage and the logo image to a browser intent. The section number travels
 * from newInstance through the arguments Bundle to onCreate.
 */
package app.exercises;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.obsatix.gymace.MainActivity;
import com.obsatix.gymace.lite.R;

public class TeaserFragment extends Fragment {
    public static TeaserFragment newInstance(int sectionNumber)
    {
        TeaserFragment fragment = new TeaserFragment();
        Bundle args = new Bundle();
        // onCreate reads this key back. A fragment made with the bare constructor has no
        // arguments, so getArguments() returns null and onCreate fails there.
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public TeaserFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((MainActivity) getActivity()).updateActionBar(getArguments().getInt("section_number"));
        ((MainActivity) getActivity()).setInfoText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teaser, container, false);

        Button buttonPro = (Button) rootView.findViewById(R.id.buttonGymACEPro);
        buttonPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenHelper.openProPage(getActivity());
            }
        });

        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageLogo);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://www.workout-app.example");
                // ACTION_VIEW with an http URI lets the system choose an app to show the page. If
                // no app can handle it, startActivity throws ActivityNotFoundException.
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(launchBrowser);
            }
        });

        return rootView;
    }
}
