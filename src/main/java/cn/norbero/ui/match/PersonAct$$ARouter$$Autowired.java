package cn.norbero.ui.match;

import a2.a_2;

import y1.f_2;

import z1.h_2;

/**
 * Fills the PersonAct fields from intent extras.
 */
public class PersonAct$$ARouter$$Autowired implements h_2
{

    private f_2 serializationService;

    @Override
    public void inject(Object target)
    {
        serializationService = a_2.c().f(f_2.class);
        PersonAct substitute = (PersonAct)target;

        // The current field values act as defaults, so a missing extra leaves userId 0 and
        // showMsgBtn true.
        substitute.userId = substitute.getIntent().getIntExtra("uid", substitute.userId);

        substitute.showMsgBtn = substitute.getIntent().getBooleanExtra("showMsgBtn", substitute.showMsgBtn);
    }
}
