package cn.norbero.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.norbero.R;

/**
 * dev test
 */
public class TestAct extends Activity implements View.OnClickListener {

    private Handler uiHandler = new TestHandler(this);

    TextView test1Title;
    TextView test1Status;
    TextView test1Result;
    Button test1Button;

    boolean test1Running = false;
    int test1Passed = 0;
    int test1Failed = 0;

    long test1StartTime = 0L;
    long test1Elapsed = 0L;

    TextView test2Title;
    TextView test2Status;
    TextView test2Result;
    Button test2Button;

    boolean test2Running = false;
    int test2Passed = 0;
    int test2Failed = 0;

    long test2StartTime = 0L;
    long test2Elapsed = 0L;

    TextView test3Title;
    TextView test3Status;
    TextView test3Result;
    Button test3Button;

    boolean test3Running = false;
    int test3Passed = 0;
    int test3Failed = 0;

    long test3StartTime = 0L;
    long test3Elapsed = 0L;

    TextView test4Title;
    TextView test4Status;
    TextView test4Result;
    Button test4Button;

    boolean test4Running = false;
    int test4Passed = 0;
    int test4Failed = 0;

    long test4StartTime = 0L;
    long test4Elapsed = 0L;

    TextView test5Title;
    TextView test5Status;
    TextView test5Result;
    Button test5Button;

    boolean test5Running = false;
    int test5Passed = 0;
    int test5Failed = 0;

    long test5StartTime = 0L;
    long test5Elapsed = 0L;

    int baseCode = 10600001;

    @Override
    public void onBackPressed() {
        if (!test1Running && !test2Running && !test3Running && !test4Running && !test5Running) {
            finish();
        } else {
            Toast.makeText(this, "先停止所有测试项目才能退出", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(test1Button)) {
            if (test1Button.getText().toString().equals("开始") && !test1Running) {
                Test1Task t = new Test1Task(this);
                t.start();
            } else if (test1Button.getText().toString().equals("停止")) {
                test1Running = false;
            }
        } else if (v.equals(test2Button)) {
            if (test2Button.getText().toString().equals("开始") && !test2Running) {
                Test2Task t = new Test2Task(this);
                t.start();
            } else if (test2Button.getText().toString().equals("停止")) {
                test2Running = false;
            }
        } else if (v.equals(test3Button)) {
            if (test3Button.getText().toString().equals("开始") && !test3Running) {
                Test3Task t = new Test3Task(this);
                t.start();
            } else if (test3Button.getText().toString().equals("停止")) {
                test3Running = false;
            }
        } else if (v.equals(test4Button)) {
            if (test4Button.getText().toString().equals("开始") && !test4Running) {
                Test4Task t = new Test4Task(this);
                t.start();
            } else if (test4Button.getText().toString().equals("停止")) {
                test4Running = false;
            }
        } else if (v.equals(test5Button)) {
            if (test5Button.getText().toString().equals("开始") && !test5Running) {
                Test5Task t = new Test5Task(this);
                t.start();
            } else if (test5Button.getText().toString().equals("停止")) {
                test5Running = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_test);

        test1Title = (TextView) findViewById(R.id.test1Title);
        test1Status = (TextView) findViewById(R.id.test1Status);
        test1Result = (TextView) findViewById(R.id.test1Result);
        test1Button = (Button) findViewById(R.id.test1Button);
        test1Button.setOnClickListener(this);

        test2Title = (TextView) findViewById(R.id.test2Title);
        test2Status = (TextView) findViewById(R.id.test2Status);
        test2Result = (TextView) findViewById(R.id.test2Result);
        test2Button = (Button) findViewById(R.id.test2Button);
        test2Button.setOnClickListener(this);

        test3Title = (TextView) findViewById(R.id.test3Title);
        test3Status = (TextView) findViewById(R.id.test3Status);
        test3Result = (TextView) findViewById(R.id.test3Result);
        test3Button = (Button) findViewById(R.id.test3Button);
        test3Button.setOnClickListener(this);

        test4Title = (TextView) findViewById(R.id.test4Title);
        test4Status = (TextView) findViewById(R.id.test4Status);
        test4Result = (TextView) findViewById(R.id.test4Result);
        test4Button = (Button) findViewById(R.id.test4Button);
        test4Button.setOnClickListener(this);

        test5Title = (TextView) findViewById(R.id.test5Title);
        test5Status = (TextView) findViewById(R.id.test5Status);
        test5Result = (TextView) findViewById(R.id.test5Result);
        test5Button = (Button) findViewById(R.id.test5Button);
        test5Button.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHandler.sendEmptyMessage(1);
    }
}
