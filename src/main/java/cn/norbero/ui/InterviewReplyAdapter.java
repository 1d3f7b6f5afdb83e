package cn.norbero.ui;

/**
 * The type of StarInterviewDetailAct's secondAdapter, which nothing creates: the replies show in
 * the message list (InterviewMessageAdapter).
 */
class InterviewReplyAdapter {
}
