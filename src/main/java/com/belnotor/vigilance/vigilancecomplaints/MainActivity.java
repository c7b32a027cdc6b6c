/*
 * Collects a complaint form, checks it by rules that depend on whether the complainant chose to
 * give their identity, and lets the user attach an image, a video or a document, each uploaded on
 * its own as a Retrofit multipart request. On submit, a background HTTP POST fetches the latest
 * serial number, and the form values plus that number plus one go to ASyncData and DataConnection.
 * The Select methods set which kind of file is current, onActivityResult stores the picked path
 * and marks an upload as pending, Upload sends that path, and the upload callback clears the
 * pending mark. Submit refuses to start while any pending mark is set, so the order is pick,
 * upload, then submit.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MainActivity extends AppCompatActivity implements TextWatcher {
    /**
     * Filled at submit time by looking up the checked id of each radio group.
     */
    RadioButton radioButton,radioLocation,radioGender;
    RadioGroup radioGroup, radioGroupGender,radioGroupLocation;
    Button btn_get,clear,submit, btn_video,UPLOAD_VIDEO,UPLOAD_DOC,UPLOAD_IMAGE;
    LinearLayout linrLayout, linrLayoutMob,linrLayoutSec,llayout2,llayout3,linrLayoutComp,lLayout1;
    EditText nameOfComplnt , mobNo , emailAddr,complntDesc,age1,postalAddress;
    RadioButton radio_no, radio_yes;
    Button b_browse,b_browse1,b_browse2;
    /**
     * Copies of the form values taken in the submit handler after reading the views;
     * GetCount.onPostExecute later reads these fields, and rewrites age into a new date order
     * before sending.
     */
    String nameOfComplnt1, emailAddr1, mobNo1 , complntDesc1, radioButton1,location, gender,email,emailPattern,age,postAddr;
    /**
     * Set in GetCount.onPostExecute to the server's count plus one; it is then sent as the
     * complaint's serial number.
     */
    int currentSr = 0;
    ScrollView scrollView1;
    TextView tv,tv1;
    ProgressDialog progressDialog;
    /**
     * Bare file names, the text after the last '/', of the most recently accepted image, video and
     * document; they are sent with the complaint and reset to empty by the clear button.
     */
    String filename="",imagePathname="", videoPathName="";
    TextView tv_getSize;
    /**
     * str receives the raw body read in GetCount.doInBackground and is read again in
     * onPostExecute; the value "[]" stands for a failed request.
     */
    String str_totalSize, str="";
    /**
     * The first object of the JSON array returned by the serial-number request.
     */
    JSONObject json = null;
    TextView imageName, pdfFileName,videoName;
    String[] yesNoChoices = {"Select", "Yes","No"};
    int REQUEST_TAKE_GALLERY_VIDEO = 999;
    /**
     * Absolute paths resolved by ImageFilePath.getPath; each stays null until a file of its kind
     * is accepted, and is set back to null when a picked file is over its size limit, which makes
     * Upload refuse it.
     */
    String selectedVideoPath = null, selectedImgPath=null ,selectedPDFPath=null;
    /**
     * Newline-joined list of every accepted name of each kind, shown in the matching TextView; for
     * example, picking a.jpg and then b.jpg shows "a.jpg\nb.jpg\n", although only b.jpg's path is
     * kept for upload.
     */
    String tempImageName="",tempVideoName="",tempPdfName="";
    /**
     * Which kind was chosen last; each Select method sets exactly one of these to true, and Upload
     * and the upload callback use them to decide which path and which pending mark they act on.
     */
    boolean selectFile=false,selectImageFile=false, selectVideoFile=false;
    /**
     * Pending-upload marks: set when a file is accepted or an upload starts, cleared only by a
     * successful upload response, and checked by submit.
     */
    boolean imageFlag=false, videoFlag=false, pdfFlag=false;
    /**
     * Distinct request codes let onActivityResult tell which picker returned and so apply that
     * kind's size limit and path field.
     */
    private static final int MY_INTENT_CLICK_FILE=301;
    private static final int MY_INTENT_CLICK_VIDEO=302;
    private static final int MY_INTENT_CLICK_IMAGE=303;
    Button btn_cal,btn_selFile,btn_Email;


    // The system property vigilance.server points the complaint server elsewhere
    String url = System.getProperty("vigilance.server", "http://203.0.113.10") + "/android/getSrNo.php";
    /**
     * Built in onCreate; every file upload goes through its postFile call.
     */
    UploadService uploadService;

    /**
     * Looks up the views, builds the upload client, shows the opening popup and attaches every
     * click handler. Only after that can the complaint be submitted, so nearly all behaviour hangs
     * off the listeners set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        btn_cal = (Button) findViewById(R.id.btn_calsize);
        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        btn_get = (Button) findViewById(R.id.button);
        btn_video = (Button) findViewById(R.id.btn_video);
        btn_selFile = (Button) findViewById(R.id.btn_selFile);
        btn_Email= (Button) findViewById(R.id.btn_Email);

        llayout2=(LinearLayout)findViewById(R.id.llayout2);
        llayout3=(LinearLayout)findViewById(R.id.llayout3);
        linrLayoutComp=(LinearLayout)findViewById(R.id.linrLayoutComp);

        b_browse = (Button) findViewById(R.id.b_browse);
        b_browse1 = (Button) findViewById(R.id.b_browse1);
        b_browse2 = (Button) findViewById(R.id.b_browse2);

        imageName = (TextView) findViewById(R.id.imageName);
        pdfFileName = (TextView) findViewById(R.id.pdfFileName);
        videoName = (TextView) findViewById(R.id.videoName);

        UPLOAD_IMAGE = (Button) findViewById(R.id.UPLOAD_IMAGE);
        UPLOAD_DOC = (Button) findViewById(R.id.UPLOAD_DOC);
        UPLOAD_VIDEO = (Button) findViewById(R.id.UPLOAD_VIDEO);

        age1=(EditText)findViewById(R.id.age);
        postalAddress=(EditText)findViewById(R.id.postalAddress);

        // At BODY level the interceptor logs the full request and response bodies, including the
        // uploaded file bytes, to the log.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // No converter factory is added, so UploadService can only use the types Retrofit handles
        // by default, such as ResponseBody and MultipartBody.Part.
        uploadService = new Retrofit.Builder()
                .baseUrl(RetrofitClient.PNR_URL)
                .client(client)
                .build()
                .create(UploadService.class);

        progressDialog = new ProgressDialog(this);
        // Each browse button only picks a file: it sets the current kind and opens the system
        // chooser, and nothing is sent until an upload button is pressed.
        b_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectImageFile();
            }
        });

        b_browse1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectVideoFile();

            }
        });
        b_browse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectFile();
            }
        });
        // All three upload buttons call the same Upload, which chooses the file by the kind picked
        // last, not by the button pressed; after browsing a video, pressing UPLOAD_DOC still
        // uploads that video.
        UPLOAD_VIDEO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Upload();

            }
        });
        UPLOAD_DOC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Upload();
            }
        });
        UPLOAD_IMAGE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Upload();


            }
        });
        // Today's date, read once when the activity is created, is used as the date picker's
        // starting value.
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);

        // The popup with the imagepopoup layout appears every time the activity is created; its
        // Continue button only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setPositiveButton("Continue..", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


            }
        });
        View dialoglayout = getLayoutInflater().inflate(R.layout.imagepopoup,null);
        builder.setView(dialoglayout);

        builder.show();


        age1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dpd = new DatePickerDialog(MainActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {

                        // DatePicker months start at zero, so March comes in as 2; picking 5 March
                        // 1990 writes "5/3/1990", without zero padding, which the dd/MM/yyyy
                        // parser used at submit and the '/' split in GetCount both accept.
                        int displayMonth = selectedMonth + 1;
                        age1.setText(selectedDay + "/" + displayMonth + "/" + selectedYear);

                    }
                }, year, month, day);
                dpd.setTitle("Select Birth Date");
                dpd.show();
            }
        });

        // Asks for a viewer of the CameraSample folder as video/mp4 and opens the chooser only
        // when some app can handle it, so no exception is thrown when none exists.
        btn_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath()
                        + "/Pictures/CameraSample/");
                intent.setDataAndType(uri, "video/mp4");
                if (intent.resolveActivityInfo(getPackageManager(), 0) != null) {
                    startActivity(Intent.createChooser(intent, "Select"));
                }
            }
        });

        // setType clears the data URI given to the constructor, and setAction replaces
        // ACTION_PICK, so this ends up as a plain GET_CONTENT request for videos that may return
        // several items.
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_TAKE_GALLERY_VIDEO);

            }
        });


        clear = (Button) findViewById(R.id.b_clear);
        submit = (Button) findViewById(R.id.b_submit);

        nameOfComplnt = (EditText) findViewById(R.id.nameOfComplnt);
        emailAddr = (EditText) findViewById(R.id.emailAddr);
        mobNo = (EditText) findViewById(R.id.mobNo);
        complntDesc = (EditText) findViewById(R.id.complntDesc);
        linrLayout = (LinearLayout) findViewById(R.id.linrLayout);
        radio_yes = (RadioButton) findViewById(R.id.radio_yes);
        radio_no = (RadioButton) findViewById(R.id.radio_no);

        radioGroup = (RadioGroup) findViewById(R.id.radio);
        radioGroupGender = (RadioGroup) findViewById(R.id.radio2);
        radioGroupLocation = (RadioGroup) findViewById(R.id.radio1);


        linrLayoutMob = (LinearLayout) findViewById(R.id.linrLayoutMob);
        linrLayoutSec = (LinearLayout) findViewById(R.id.linrLayoutSec);

        // Holds the field's text at creation time, before the user can type anything.
        email = emailAddr.getText().toString().trim();
        emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yesNoChoices);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Start state: the identity choice sections are shown and the complaint section stays
        // hidden until a policy dialog is agreed to.
        llayout3.setVisibility(View.VISIBLE);
        llayout2.setVisibility(View.VISIBLE);
        linrLayoutComp.setVisibility(View.GONE);


        // Clears the text fields, the lists of attached names and the names sent with the
        // complaint; the selected paths and pending-upload marks stay as they are, so a file that
        // was picked but not uploaded still blocks submit.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nameOfComplnt.setText("");
                emailAddr.setText("");
                mobNo.setText("");
                complntDesc.setText("");

                nameOfComplnt.requestFocus();
                age1.setText("");
                postalAddress.setText("");
                complntDesc.setText("");
                imageName.setText("");
                imageName.setVisibility(View.GONE);


                pdfFileName.setText("");
                pdfFileName.setVisibility(View.GONE);

                videoName.setText("");
                videoName.setVisibility(View.GONE);
                tempImageName = tempVideoName = tempPdfName = "";
                imagePathname = videoPathName = filename = "";


            }
        });


        // Reads every field into the String fields, checks them by the chosen branch, refuses
        // while an upload is pending, and otherwise starts GetCount, which does the actual
        // sending.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // get selected radio button from radioGroup
                int selectedId = radioGroup.getCheckedRadioButtonId();
                int selectGender=radioGroupGender.getCheckedRadioButtonId();
                int locationOff=radioGroupLocation.getCheckedRadioButtonId();

                // getCheckedRadioButtonId returns -1 when nothing in the group is checked, and
                // each lookup depends on that id.
                radioButton = (RadioButton) findViewById(selectedId);
                radioGender = (RadioButton) findViewById(selectGender);
                radioLocation = (RadioButton) findViewById(locationOff);
                nameOfComplnt1 = nameOfComplnt.getText().toString();
                emailAddr1 = emailAddr.getText().toString();
                mobNo1 = mobNo.getText().toString();
                complntDesc1 = complntDesc.getText().toString();

                radioButton1 = radioButton.getText().toString();
                gender = radioGender.getText().toString();
                location=radioLocation.getText().toString();

                age = age1.getText().toString();
                postAddr = postalAddress.getText().toString();

                // "Yes" is the identified complaint, where every personal field is required; any
                // other choice is anonymous and only needs a mobile number and a description.
                if(radioButton1.equals("Yes")){


                    // Each failed check moves focus to its field, scrolls to it, shows a message
                    // and returns, so only the first failing field in this order is reported.
                    if (nameOfComplnt1.length() == 0) {
                        nameOfComplnt.requestFocus();
                        scrollView1.scrollTo(0, nameOfComplnt.getBottom());

                        Toast.makeText(getApplicationContext(), "Please enter the name of complainant ", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (gender.length() == 0) {
                        radioGender.requestFocus();
                        scrollView1.scrollTo(0, radioGender.getBottom());

                        Toast.makeText(getApplicationContext(), "Please select the Gender ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (age.length() == 0) {
                        age1.requestFocus();
                        scrollView1.scrollTo(0,age1.getBottom());

                        Toast.makeText(getApplicationContext(), "Please enter the date of birth ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Both the birth date and today go through the same dd/MM/yyyy format, so time
                    // of day is dropped and the comparison is by whole days; a birth date equal to
                    // today counts as invalid.
                    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    String date = age1.getText().toString();

                    Date startDate = null;
                    Date currDate = null;

                    String currentDateTimeString = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

                    try {
                        startDate = df.parse(date);
                        currDate = df.parse(currentDateTimeString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The birth date must lie before today
                    if (startDate.after(currDate) || startDate.equals(currDate)) {
                        age1.requestFocus();
                        scrollView1.scrollTo(0,age1.getBottom());
                        Toast.makeText(getApplicationContext(), "Current Date:" + currDate, Toast.LENGTH_LONG).show();

                        return;
                    }

                    if (emailAddr1.length() == 0) {
                        emailAddr.requestFocus();
                        scrollView1.scrollTo(0, emailAddr.getBottom());

                        Toast.makeText(getApplicationContext(), "Please enter the email address ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The email check only needs an '@' to be present; "a@b" passes.
                    if (!emailAddr1.contains("@")) {
                        emailAddr.requestFocus();
                        scrollView1.scrollTo(0, emailAddr.getBottom());
                        Toast.makeText(getApplicationContext(), "Please enter the email address properly ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only the length is checked, so any ten or more characters count as a mobile
                    // number.
                    if (mobNo1.length() < 10) {
                        mobNo.requestFocus();
                        scrollView1.scrollTo(0,mobNo.getBottom());
                        Toast.makeText(getApplicationContext(), "Please enter the mobile number ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (postAddr.length() == 0) {
                        postalAddress.requestFocus();
                        scrollView1.scrollTo(0,postalAddress.getBottom());

                        Toast.makeText(getApplicationContext(), "Please enter the postal address", Toast.LENGTH_LONG).show();
                        return;
                    }


                    if (location.length() == 0) {
                        radioLocation.requestFocus();
                        scrollView1.scrollTo(0,radioLocation.getBottom());
                        Toast.makeText(getApplicationContext(), "Please select Location of Offense ", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (complntDesc1.length() == 0) {
                        complntDesc.requestFocus();
                        scrollView1.scrollTo(0,complntDesc.getBottom());
                        Toast.makeText(getApplicationContext(), "Please enter complaint description ", Toast.LENGTH_LONG).show();
                        return;
                    }


                }else{

                    // For anonymous complaints the name, gender, birth date, email, address and
                    // location are not checked at all.
                    if (mobNo1.length() < 10) {
                        mobNo.requestFocus();
                        scrollView1.scrollTo(0,mobNo.getBottom());
                        Toast.makeText(getApplicationContext(), "Please enter the mobile number ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (complntDesc1.length() == 0) {
                        complntDesc.requestFocus();
                        scrollView1.scrollTo(0,complntDesc.getBottom());
                        Toast.makeText(getApplicationContext(), "Please enter complaint description ", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Only one message is shown even if several uploads are pending, with image first,
                // then video, then document; submit goes ahead only when no mark is set.
                if(imageFlag){
                    Toast.makeText(getApplicationContext(),"Please upload the image You have selected. ",Toast.LENGTH_LONG).show();
                }
                else if(videoFlag){
                    Toast.makeText(getApplicationContext(),"Please upload the video You have selected. ",Toast.LENGTH_LONG).show();
                }
                else if(pdfFlag){
                    Toast.makeText(getApplicationContext(),"Please upload the file You have selected. ",Toast.LENGTH_LONG).show();
                }
                else {
                    new GetCount().execute();
                }
            }
        });


        // The activity itself is the watcher for the complainant name field.
        nameOfComplnt.addTextChangedListener(this);

    }





    /**
     * Runs for either identity choice; Agree changes which form sections are visible, and DisAgree
     * puts back the choice sections and hides the complaint section. Nothing is sent from here.
     */
    public void onRadioButtonClicked(View view) {

        // Clearing a group also calls this with an unchecked button, and the checked guard keeps
        // that from opening a dialog.
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_yes:
                if (checked) {
                    android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(this);
                    adb.setTitle("Complaint Policy");
                    adb.setMessage("The “Compliant Registration” app provides a facility to the citizen to submit complaint by giving the specific facts of the matter relating to corruption in which employees of KRCL  are involved. Complaint can be lodged only against officials working under administrative control of KRCL. Every complaint is required to be verified for genuineness.  After proper verification of the user the Department shall investigate the complaint. Only those complaints which are against officials of KRCL, within the jurisdiction of the organization and containing allegations of corruption will be investigated. \n\nOnce a complaint is registered, further correspondence by the complainant in the matter will not be entertained. However, the department will ensure that the complaints are investigated and action taken to its logical conclusion.\n\nComplaints must contain factual details, verifiable facts and related matters. They should not be vague or contain sweeping general allegations. \n\n---xxx--\nData Collected & Access Permission required by the App:\n\nThe Department only collects the name, mobile number, email and any complaint related information submitted by the complainant such as images, videos etc. necessary for  resolving the complainant. The email, mobile number and other details of the complainant shall not be disclosed to any third party by the Department. Authorized Department officials and dealing hand shall be allowed only to view the details in the complaint that are necessary to process  and resolve the same.\n\nThe user should provide the correct contact details. The Department shall contact the complainant on the email / mobile number registered by him / her on the App for Verification / inquiry purposes. The Department shall not be responsible or liable for any incorrect details provided by the user.\n\nThe mobile app requests user permissions (e.g. Camera, microphone, file acess, location etc) which shall be required to submit complaint or complaint media file attachments through the App.");
                    adb.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            // Agreeing to the identified policy shows the identity and secondary
                            // sections and the complaint section, and hides the choice sections.
                            linrLayout.setVisibility(View.VISIBLE);
                            linrLayoutSec.setVisibility(View.VISIBLE);

                            llayout3.setVisibility(View.GONE);
                            llayout2.setVisibility(View.GONE);
                            linrLayoutComp.setVisibility(View.VISIBLE);

                        }});
                    adb.setNegativeButton("DisAgree", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            llayout3.setVisibility(View.VISIBLE);
                            llayout2.setVisibility(View.VISIBLE);

                            linrLayoutComp.setVisibility(View.GONE);

                        }});
                    android.app.AlertDialog ad = adb.create();
                    ad.show();
                }
                break;
            case R.id.radio_no:
                if (checked) {
                    android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(this);
                    adb.setTitle("Complaint Policy");
                    adb.setMessage("The “Compliant Registration” app provides a facility to the citizen to submit complaint by giving the specific facts of the matter relating to corruption in which employees of KRCL  are involved. Every complaint is required to be verified for genuineness, hence the information provided by user is used as Source Information only. After proper verification of the provided information, if the information is found genuine then the Department shall investigate the complainant. ");
                    adb.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            // Agreeing to the anonymous policy hides the identity and secondary
                            // sections but shows the mobile section, which matches the anonymous
                            // checks in submit.
                            linrLayout.setVisibility(View.GONE);
                            linrLayoutMob.setVisibility(View.VISIBLE);
                            linrLayoutSec.setVisibility(View.GONE);

                            llayout3.setVisibility(View.GONE);
                            llayout2.setVisibility(View.GONE);

                            linrLayoutComp.setVisibility(View.VISIBLE);

                        }});
                    adb.setNegativeButton("DisAgree", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            llayout3.setVisibility(View.VISIBLE);
                            llayout2.setVisibility(View.VISIBLE);

                            linrLayoutComp.setVisibility(View.GONE);

                        }});
                    android.app.AlertDialog ad = adb.create();
                    ad.show();
                }
                break;
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (nameOfComplnt.getText().toString().length() == 0) {
        }
    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public void afterTextChanged(Editable editable) {
        if (nameOfComplnt.getText().toString().length() == 0) {
        }
    }



    /**
     * Shows a spinner the user cannot cancel and sends the file as a multipart part named
     * "fileVideo" under the file's own name, whatever its kind. The call is queued, and its
     * callbacks run on the main thread on Android, which lets them touch views.
     */
    void uploadFile(File file) {
        progressDialog.setMessage("Uploading is in progress..");
        progressDialog.setTitle("File Upload");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // One wildcard media type is used for images, videos and documents alike.
        MediaType MEDIA_TYPE = MediaType.parse("*/*");

        RequestBody reqFile = RequestBody.create(MEDIA_TYPE, file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileVideo", file.getName(), reqFile);
        Call<ResponseBody> req = uploadService.postFile(body);
        req.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The spinner is dismissed before parsing, so it closes even when the body
                    // cannot be read or parsed.
                    progressDialog.dismiss();

                    // The server is expected to reply with JSON holding a "message" string and a
                    // "status" boolean; a missing body or missing key ends in the catch below with
                    // a generic message.
                    String resp = response.body().string(); // JSON returned by the server
                    JSONObject jsonObject = new JSONObject(resp);
                    String message = jsonObject.getString("message");
                    boolean status = jsonObject.getBoolean("status");

                    // The kind flags are read when the response arrives, so they refer to
                    // whichever kind was chosen last, and only that kind's pending mark is
                    // cleared.
                    if (status) {
                        if (selectImageFile) {
                            imageFlag = false;
                        }
                        if (selectVideoFile)
                            videoFlag = false;
                        if (selectFile)
                            pdfFlag = false;

                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Please Try again!!!", Toast.LENGTH_SHORT).show();
                }
            }

            // On a network failure the pending mark stays set, so submit stays blocked until an
            // upload of that kind succeeds.
            @Override
            public void onFailure(Call<ResponseBody> call, java.lang.Throwable t) {
                progressDialog.dismiss();

                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }
    /**
     * Results other than RESULT_OK, such as a cancelled chooser, are ignored. Each branch resolves
     * the returned URI to a file path, measures the file in whole kilobytes and either accepts it,
     * by storing its path and name and marking an upload as pending, or rejects it, by clearing
     * the path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK)
        {



            if(requestCode ==MY_INTENT_CLICK_VIDEO) {
                if (data != null) {
                    Uri selectedVideoUri = data.getData();
                    selectedVideoPath = ImageFilePath.getPath(getApplicationContext(),selectedVideoUri);

                    File file = new File(selectedVideoPath);
                    // Whole-kilobyte division rounds down; a file of 20,971,520 bytes gives 20480
                    // KB and is accepted, while 21,000,000 bytes gives 20507 KB and is rejected.
                    long fileSizeInKB = file.length() / 1024;
                    // Videos are limited to 20 MB
                    if (fileSizeInKB > 20480) {
                        Toast.makeText(getApplicationContext(), "selected video size is too large", Toast.LENGTH_LONG).show();
                        selectedVideoPath = null;
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "select video" + selectedVideoPath,Toast.LENGTH_LONG).show();
                        // The text after the last '/' is kept; "/storage/emulated/0/DCIM/a.mp4"
                        // gives "a.mp4", and a path with no '/' gives the whole string because
                        // lastIndexOf returns -1.
                        videoPathName = selectedVideoPath.substring(selectedVideoPath.lastIndexOf("/") + 1);
                        // A new pick replaces the stored path but adds to the shown list, so
                        // earlier names remain listed after their paths are gone.
                        tempVideoName = tempVideoName + videoPathName+ "\n";
                        videoName.setText(tempVideoName);
                        videoFlag = true;
                        videoName.setVisibility(View.VISIBLE);

                    }



                }
            }
            else if(requestCode ==MY_INTENT_CLICK_FILE)
            {

                if (data != null) {
                    Uri selectedFileUri = data.getData();
                    selectedPDFPath = ImageFilePath.getPath(getApplicationContext(),selectedFileUri);

                    File file = new File(selectedPDFPath);
                    long fileSizeInKB = file.length() / 1024;
                    // Documents are limited to 2 MB
                    if (fileSizeInKB > 2048) {
                        Toast.makeText(getApplicationContext(), "selected file size is too large", Toast.LENGTH_LONG).show();
                        selectedPDFPath = null;
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "select file" + selectedPDFPath,Toast.LENGTH_LONG).show();
                        filename = selectedPDFPath.substring(selectedPDFPath.lastIndexOf("/") + 1);

                        tempPdfName = tempPdfName + filename + "\n";
                        pdfFileName.setText(tempPdfName);
                        pdfFlag = true;
                        pdfFileName.setVisibility(View.VISIBLE);
                    }
                }
            }
            else if(requestCode ==MY_INTENT_CLICK_IMAGE)
            {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    selectedImgPath = ImageFilePath.getPath(getApplicationContext(),selectedImageUri);

                    File file = new File(selectedImgPath);
                    long fileSizeInKB = file.length() / 1024;
                    // Images are limited to 5 MB
                    if (fileSizeInKB > 5120) {
                        Toast.makeText(getApplicationContext(), "selected image size is too large", Toast.LENGTH_LONG).show();
                        selectedImgPath = null;
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "select image" + selectedImgPath,Toast.LENGTH_LONG).show();
                        imagePathname = selectedImgPath.substring(selectedImgPath.lastIndexOf("/") + 1);
                        tempImageName = tempImageName + imagePathname + "\n";
                        imageName.setText(tempImageName);
                        imageFlag = true;
                        imageName.setVisibility(View.VISIBLE);
                    }
                }

            }

        }
    }
    /**
     * Free space on the data partition is available blocks times block size, in bytes; for
     * example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000. The 200 threshold is compared
     * against that byte count.
     */
    private void calSize() {
        StatFs stf = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stf.getBlockSize();
        long availableBlocks = stf.getAvailableBlocks();

        long availableSpace=  availableBlocks*blockSize;
        Toast.makeText(MainActivity.this, "Space is "+availableSpace, Toast.LENGTH_LONG).show();

        if(availableSpace<200){
            Toast.makeText(MainActivity.this, "Space is not available", Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(MainActivity.this, "Space is  available", Toast.LENGTH_LONG).show();
        }
        tv_getSize.setText(Formatter.formatFileSize(this, availableBlocks * blockSize));
        str_totalSize = tv_getSize.getText().toString();
    }
    /**
     * Sets the pending mark before sending, so uploading the same file again blocks submit until
     * that new upload succeeds. When no kind has been chosen yet, nothing happens and no message
     * is shown.
     */
    public void Upload(){

        if (selectFile) {
            if (selectedPDFPath != null) {
                pdfFlag = true;
                File file = new File(selectedPDFPath);
                uploadFile(file);
            }
            else{
                Toast.makeText(getApplicationContext(),"Please select file.",Toast.LENGTH_LONG).show();
            }
        }
        else if (selectImageFile) {
            if(selectedImgPath!=null) {
                imageFlag=true;
                File file = new File(selectedImgPath);
                uploadFile(file);
            }
            else{
                Toast.makeText(getApplicationContext(),"Please select file.",Toast.LENGTH_LONG).show();
            }

        }
        else if (selectVideoFile) {
            if(selectedVideoPath!=null) {
                videoFlag=true;
                File file = new File(selectedVideoPath);
                uploadFile(file);
            }
            else{
                Toast.makeText(getApplicationContext(),"Please select file.",Toast.LENGTH_LONG).show();
            }
        }


    }
    /**
     * Every chooser asks for any file type; only the request code decides which size limit and
     * which path field apply, so a document of any type is held to the 2 MB limit.
     */
    public void SelectFile() {
        selectImageFile = false;
        selectVideoFile = false;
        selectFile = true;
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select File"), MY_INTENT_CLICK_FILE);
    }

    /**
     * Same chooser as SelectFile, but the request code routes the result to the video branch with
     * its 20 MB limit.
     */
    public void SelectVideoFile() {
        selectImageFile = false;
        selectVideoFile = true;
        selectFile = false;
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), MY_INTENT_CLICK_VIDEO);
    }

    /**
     * Same chooser again, with the image request code and its 5 MB limit.
     */
    public void SelectImageFile() {
        selectImageFile = true;
        selectVideoFile = false;
        selectFile = false;
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), MY_INTENT_CLICK_IMAGE);
    }

    // Fetches the latest complaint serial number, then submits the complaint with the next one
    private class GetCount extends AsyncTask<String, String, String> {
        /**
         * Posts an empty request to url and reads the whole body as UTF-8. An IOException stands
         * in "[]" so onPostExecute reports no connectivity, and the connection manager is shut
         * down after every call.
         */
        @Override
        protected String doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);

            try {

                HttpResponse response = client.execute(httpPost);

                str = EntityUtils.toString(response.getEntity(), "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                str = "[]";
            }
            client.getConnectionManager().shutdown();
            return str;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (str.equals("[]")) {
                    Toast.makeText(MainActivity.this, "No network connectivity , Please Try Again later", Toast.LENGTH_LONG).show();
                } else {
                    JSONArray jArray = new JSONArray(str);
                    json = jArray.getJSONObject(0);
                    String status = json.getString("status");

                    int srCount = Integer.parseInt(json.getString("SrCount"));
                    currentSr = srCount + 1;
                    Log.e("Status", status);
                    Log.e("Count", currentSr+"");


                    // Convert the birth date from dd/MM/yyyy to yyyy/MM/dd
                    if(age1.length()!=0) {
                        // Reverses the d/M/yyyy text into y/M/d; "5/3/1990" splits into
                        // ["5","3","1990"] and becomes "1990/3/5". An empty birth date, as on the
                        // anonymous path, leaves age as it was.
                        String[]temp =age1.getText().toString().split("/");

                        age = temp[2] + "/" + temp[1] + "/" + temp[0];
                    }



                    // The values go in a fixed order: name, email, mobile, description, identity
                    // choice, gender, location, birth date, address, serial, then the image, video
                    // and document names.
                    ArrayList<String> sendFeedback = new ArrayList<>();

                    sendFeedback.add(nameOfComplnt1);
                    sendFeedback.add(emailAddr1);
                    sendFeedback.add(mobNo1);
                    sendFeedback.add(complntDesc1);
                    sendFeedback.add(radioButton1);
                    sendFeedback.add(gender);
                    sendFeedback.add(location);
                    sendFeedback.add(age);
                    sendFeedback.add(postAddr);
                    sendFeedback.add(currentSr+"");
                    sendFeedback.add(imagePathname);
                    sendFeedback.add(videoPathName);
                    sendFeedback.add(filename);


                    // The same complaint goes to ASyncData in full and to DataConnection as its
                    // first five values plus the serial number.
                    new ASyncData(MainActivity.this).execute(sendFeedback);
                    DataConnection dataConnection = new DataConnection(MainActivity.this);
                    dataConnection.onAddData(dataConnection, nameOfComplnt1, emailAddr1, mobNo1, complntDesc1, radioButton1, currentSr + "");

                    // Puts back the choice sections and unchecks both identity buttons; the typed
                    // fields are not cleared here.
                    llayout3.setVisibility(View.VISIBLE);
                    llayout2.setVisibility(View.VISIBLE);

                    linrLayoutComp.setVisibility(View.GONE);
                    radio_yes.setChecked(false);
                    radio_no.setChecked(false);
                    radioGroup.clearCheck();

                }
            } catch (JSONException e) {
                // A reply that is not the expected JSON is only logged, and the user sees no
                // message.
                e.printStackTrace();
            }
        }
    }

}
