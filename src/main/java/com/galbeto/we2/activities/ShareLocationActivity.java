/*
 * Lets the user pick a location, either their last known position or a searched place, and returns
 * it to the caller with a map snapshot. onCreate requests the map and, when Play services are
 * present, builds a location and places client. The map and the connection can arrive in either
 * order, so onMapReady and onConnected each proceed only once both exist. When connected with
 * permission, the map centres on the last fix, nearby places are listed and search suggestions are
 * set up. A suggestion or the current-location tap goes through showLocation, which snapshots the
 * map, saves it and finishes with the result.
 */
package com.galbeto.we2.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.we2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;

import app.adapters.LocationAdapter;
import app.core.main.adapters.PlacesAutocompleteAdapter;
import app.ui.DialogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareLocationActivity extends BaseActivity implements OnMapReadyCallback,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener ,GoogleMap.OnMarkerClickListener ,GoogleMap.OnMapClickListener , AdapterView.OnItemClickListener,View.OnClickListener{

    public TextView titleView;
    public PlaceDetectionClient placeDetectionClient;
    public RecyclerView placesList;
    /**
     * True once the map has centred on a fix, and also after any pause, so onConnected centres the
     * map at most once.
     */
    public boolean locationFetched;
    public ImageView searchIcon;
    public ImageView crossIcon;
    public RelativeLayout searchLayout;
    public GoogleMap map;
    public GoogleApiClient apiClient;
    public AutoCompleteTextView searchText;
    public PlacesAutocompleteAdapter suggestionAdapter;
    /**
     * The last fix stored by onConnected; 0 means none yet, which the current-location tap checks.
     */
    public double latitude = 0.0,longitude = 0;
    public LatLngBounds bounds;
    /**
     * The latest map snapshot; saveAndReturnLocation compresses it a second time.
     */
    public Bitmap snapshot;
    /**
     * The address of the most likely nearby place, sent along with the current location; it stays
     * empty until loadNearbyPlaces succeeds.
     */
    public String address = "";

    public SupportMapFragment mapFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_location);
        titleView = findViewById(R.id.tv_title);
        RelativeLayout currentLocation = findViewById(R.id.rl_current_loc);
        placesList = findViewById(R.id.list_view_places);
        searchIcon = findViewById(R.id.iv_search);
        ImageView backBtn = findViewById(R.id.iv_back);
        searchText = findViewById(R.id.et_search_text);
        crossIcon = findViewById(R.id.iv_cross);
        searchLayout = findViewById(R.id.rl_search);

        currentLocation.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        placeDetectionClient = Places.getPlaceDetectionClient(this);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_location);
        // The map is delivered later to onMapReady.
        mapFragment.getMapAsync(this);
        // Without Play services apiClient stays null, so onStart never connects and onConnected
        // never runs.
        if(isPlayServicesAvailable(this)) {
            buildApiClient();
        }

        searchIcon.setOnClickListener(this);
        crossIcon.setOnClickListener(this);

        // Non-empty text, including spaces only, with Done hides the keyboard and consumes the
        // event. Empty text hides the keyboard for any action and returns false.
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if(!searchText.getText().toString().equals("")) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    DialogHelper.hideKeyboard(this);
                    return true;
                }
            }else if(searchText.getText().toString().trim().equals("")){

                DialogHelper.hideKeyboard(this);
            }
            return false;
        });


    }

    /**
     * This only builds the client; onStart, which runs after onCreate, makes the first connection.
     */
    public synchronized void buildApiClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .addApi(com.google.android.gms.location.places.Places.GEO_DATA_API)
                .build();

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Needs fine location permission and returns silently without it. On success each likely place
     * is frozen so it outlives the buffer, then marked on the map and listed. The place with the
     * highest likelihood supplies address; for example, likelihoods 0.2, 0.7 and 0.1 give the
     * second place's address.
     */
    public final void loadNearbyPlaces() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Task<PlaceLikelihoodBufferResponse> placeResult = placeDetectionClient.getCurrentPlace(null);
        placeResult.addOnCompleteListener((Task<PlaceLikelihoodBufferResponse> task) -> {
            // A failed lookup (no network, no location fix) has no result to list.
            if (!task.isSuccessful()) {
                return;
            }
            PlaceLikelihoodBufferResponse likelyPlaces = task.getResult();
            List<Place> places = new ArrayList<>();
            float bestLikelihood = -1f;

            for (PlaceLikelihood placeLikelihood : likelyPlaces) {
                places.add(placeLikelihood.getPlace().freeze());
                map.addMarker(new MarkerOptions().position(placeLikelihood.getPlace().getLatLng()));
                // The most likely place's address is the one shared with the current location.
                if (placeLikelihood.getLikelihood() > bestLikelihood) {
                    bestLikelihood = placeLikelihood.getLikelihood();
                    address = "" + placeLikelihood.getPlace().getAddress();
                }
            }

            // The buffer is released only after every place has been frozen, because its objects
            // become unusable once released.
            likelyPlaces.release();

            // The old adapter is dropped before a new manager and adapter are set, so a repeat
            // call replaces the earlier list.
            placesList.setAdapter(null);
            LocationAdapter adapter = new LocationAdapter(ShareLocationActivity.this, places);
            LinearLayoutManager manager = new LinearLayoutManager(ShareLocationActivity.this);
            placesList.setLayoutManager(manager);
            placesList.setAdapter(adapter);
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map is stored first so onConnected can see it. Listeners and the location layer are
        // set only with coarse or fine permission; without either, onConnected also returns early.
        map = googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setTrafficEnabled(false);

        //Check permission for location.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.setOnMarkerClickListener(this);
            googleMap.setOnMapClickListener(this);
            // The client may have connected before the map arrived; onConnected waited for it.
            if (apiClient != null && apiClient.isConnected()) {
                // null is fine here because onConnected never reads its bundle.
                onConnected(null);
            }
        } else {
            return;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 with RESULT_OK also loads the places; the permission path below uses the same
        // code.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            loadNearbyPlaces();
        }
    }

    /**
     * Code 1 is the fine location request made in onConnected; once it is granted the nearby
     * places load.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadNearbyPlaces();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After any pause, a reconnect from onStart neither recentres the map nor reloads the
        // places, because onConnected checks this flag.
        locationFetched = true;

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Without the map yet, onMapReady calls this again once it has it.
        if (apiClient.isConnected() && map != null) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // No fix may be cached yet, so this can be null; then nothing is centred and
                // latitude stays 0.
                Location myLocation = LocationServices.FusedLocationApi
                        .getLastLocation(apiClient);

                if (myLocation != null && !locationFetched) {
                    locationFetched = true;
                    Double latitude = myLocation.getLatitude();
                    Double longitude = myLocation.getLongitude();
                    this.latitude = latitude;
                    this.longitude = longitude;

                    LatLng myLatLng = new LatLng(latitude, longitude);

                    map.clear();
                    map.addMarker(new MarkerOptions()
                            .position(myLatLng));

                    // Zoom 15 is also used by showLocation, so both views frame the point alike.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng,
                            15.0f));
                    if( ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){

                        map.setMyLocationEnabled(true);

                        map.getUiSettings().setMyLocationButtonEnabled(true);

                        // A fix lying exactly on zero latitude or zero longitude is treated as no
                        // fix and skips the nearby places.
                        if(latitude.doubleValue() != 0.0 && longitude.doubleValue() != 0.0) {
                            try {

                                boolean isFinePermitted = (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

                                if(isFinePermitted) {
                                    loadNearbyPlaces();
                                } else {

                                    // Only coarse permission got here, so fine is requested with
                                    // code 1, and onRequestPermissionsResult loads the places once
                                    // it is granted.
                                    ActivityCompat.requestPermissions(this,
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                            1
                                    );
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                }
            }
            else{
                return;
            }
            // Both corners are the same point; these bounds are passed to the suggestion adapter.
            // This setup runs on every connection that has the map and permission, even when the
            // fix step was skipped, so the adapter is rebuilt after each reconnect.
            bounds = new LatLngBounds(new LatLng(Double.parseDouble("24.53"), Double.parseDouble("75.98")), new LatLng(Double.parseDouble("24.53"), Double.parseDouble("75.98")));

            suggestionAdapter = new PlacesAutocompleteAdapter(this, android.R.layout.simple_list_item_1, bounds, null);

            suggestionAdapter.setGoogleApiClient(apiClient);

            searchText.setAdapter(suggestionAdapter);
            searchText.setOnItemClickListener(this);
            // Suggestions appear after three typed characters.
            searchText.setThreshold(3);




        }
    }


    /**
     * Returns false when Play services are unavailable; if the user can resolve the problem, an
     * error dialog with request code 2404 is shown first.
     */
    public boolean isPlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                googleApiAvailability.getErrorDialog(activity, resultCode, 2404)
                        .show();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked row's place id is looked up by id, and placeCallback receives the full
        // place.
        final PlacesAutocompleteAdapter.PlaceAutocomplete item = suggestionAdapter.resultList.get(position);
        final String placeId = String.valueOf(item.placeId);
        com.google.android.gms.common.api.PendingResult<com.google.android.gms.location.places.PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(apiClient, placeId);
        placeResult.setResultCallback(placeCallback);
    }


    /**
     * Clears the map, then returns without a result unless coarse or fine permission is held.
     * Otherwise it marks the parsed coordinates at zoom 15, turns off the my-location layer and
     * button, and takes a snapshot asynchronously. Non-numeric coordinate strings throw
     * NumberFormatException.
     */
    public void showLocation(final String latitude, String longitude, String loc){
        map.clear();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(false);
        map.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude))));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)),
                15.0f));

        GoogleMap.SnapshotReadyCallback  callback = snapshot -> {

            ShareLocationActivity.this.snapshot = snapshot ;
            // The file is named by the current time in milliseconds and kept in private app
            // storage. On a write failure the name becomes empty, and saveAndReturnLocation turns
            // that into a toast.
            String filename = System.currentTimeMillis()+".jpeg";
            String result = filename;
            try {
                FileOutputStream fout = openFileOutput(filename, Context.MODE_PRIVATE);
                ShareLocationActivity.this.snapshot.compress(Bitmap.CompressFormat.JPEG,90,fout);
                fout.flush();
                fout.close();
            } catch (FileNotFoundException e) {
                Log.d("ImageCapture","FileNotFoundException");
                Log.d("ImageCapture",e.getMessage());
                result = "";
            } catch (IOException e){
                Log.d("ImageCapture","IOException");
                Log.d("ImageCapture",e.getMessage());
                result = "";
            }

            saveAndReturnLocation(result, latitude, longitude, loc);

        };


        map.snapshot(callback);


    }

    /**
     * A saved snapshot finishes the activity with RESULT_OK and the extras lat, lang, location and
     * image, the last being the private file name. An empty name shows a toast and leaves the
     * activity open.
     */
    public void saveAndReturnLocation(String fileName, String lat, String longitude, String loc) {
        // Resolves the name in the same private directory that openFileOutput wrote to.
        File file = this.getFileStreamPath(fileName);
        if(!fileName.equals("")) {

            // From API 29 the media store refuses a file path (DATA) and throws, so the snapshot
            // is listed there only on older versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues(2);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

                this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            snapshot.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            final Intent intent = new Intent();
            // Prefixing the empty string makes each extra a String even for null input; for
            // example, a null loc becomes "null".
            intent.putExtra("lat","" + lat);
            intent.putExtra("lang","" + longitude);
            intent.putExtra("location","" + loc);
            intent.putExtra("image",fileName);
            setResult(RESULT_OK, intent);
            finish();
        }else{

            DialogHelper.showToast(this, getString(R.string.unable_to_share));
        }
    }

    /**
     * Runs when the place looked up by id arrives, and a failed status does nothing. The first
     * place's address fills the search box, and its coordinates and address go to showLocation.
     */
    public ResultCallback<com.google.android.gms.location.places.PlaceBuffer> placeCallback = places -> {
        final Status status = places.getStatus();
        if (!status.isSuccess()) {
            return;
        }

        // Selecting the first object buffer.
        final Place place = places.get(0);
        searchText.setText(place.getAddress().toString());

        showLocation(""+place.getLatLng().latitude , ""+place.getLatLng().longitude, place.getAddress().toString());


    };


    @Override
    public void onStart() {

        // Connecting here and disconnecting in onStop ties the client to visibility; each
        // reconnect runs onConnected again.
        super.onStart();
        if(apiClient != null)
            apiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cross:
                searchText.setText("");
                searchLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                titleView.setVisibility(View.GONE);
                searchIcon.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_current_loc:
                // Works only after onConnected has stored a nonzero fix; otherwise the tap does
                // nothing. address can still be empty if the nearby places have not loaded.
                if (latitude != 0.0 && longitude != 0) {

                    showLocation(""+latitude, ""+longitude,  "" +address + "");
                }

                break;
        }
    }
}
