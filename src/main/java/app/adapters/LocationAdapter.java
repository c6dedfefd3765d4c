/*
 * A RecyclerView adapter that lists Place results, each row showing a name and an address. Tapping
 * a row sends that place's latitude, longitude and address, all as strings, to showLocation on the
 * owning activity. The activity is cast to ShareLocationActivity at click time, so any other
 * activity type throws a ClassCastException there.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.galbeto.we2.activities.ShareLocationActivity;
import com.google.android.gms.location.places.Place;

import java.util.List;

public class LocationAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<Place> places;

    /**
     * This is a non-static inner class. The name goes into itmChtAtch_Name, the address into
     * itmChtAtch_Date, and rl_main receives the click.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public RelativeLayout container;
        public LocationViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.itmChtAtch_Name);
            addressView = (TextView) view.findViewById(R.id.itmChtAtch_Date);
            container = (RelativeLayout)view.findViewById(R.id.rl_main);
        }
    }
    public LocationAdapter(Activity activity,List<Place> places) {
        this.activity = activity;
        this.places = places;
    }

    @Override
    public int getItemCount() {
        return places.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
        locationViewHolder.nameView.setText(places.get(position).getName());
        locationViewHolder.addressView.setText(places.get(position).getAddress());
        // The listener is set again on every bind and captures that bind's position. The
        // coordinates become strings by concatenation; for example, a latitude of 12.5 gives
        // "12.5". A null address makes the toString call throw.
        locationViewHolder.container.setOnClickListener(
                v -> ((ShareLocationActivity)activity).showLocation(""+places.get(position).getLatLng().latitude,""+places.get(position).getLatLng().longitude,places.get(position).getAddress().toString())
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View locationListItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_details_row, parent, false);
        return new LocationViewHolder(locationListItem);
    }
}
