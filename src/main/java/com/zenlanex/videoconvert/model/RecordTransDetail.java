/*
 * Plain bean tree for one transcription log: file and user details, timestamps as strings, a state
 * code and a nested response. The nesting runs from RecordTransDetail to ResponseBean to
 * ResultBean to a list of SentencesBean, and every level has only getters and setters. Reference
 * fields start null, so code walking getResponse().getResult().getSentences() must check each
 * step.
 */
package com.zenlanex.videoconvert.model;

import java.util.List;

public class RecordTransDetail {

    private String created_at;
    private String file_name;
    private String file_path;
    private int file_size;
    private int log_id;
    /**
     * Null until set; holds the nested response with its status and result.
     */
    private ResponseBean response;
    /**
     * solve_time is text here, while ResponseBean.SolveTime is a long.
     */
    private String solve_time;
    /**
     * Stored as a raw int code; this class defines no meaning for its values.
     */
    private int state;
    /**
     * This task_id and ResponseBean.TaskId are separate fields, and nothing here keeps them equal.
     */
    private String task_id;
    private String updated_at;
    private int user_id;
    public String getCreated_at() {
        return created_at;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_path() {
        return file_path;
    }

    public int getFile_size() {
        return file_size;
    }

    public int getLog_id() {
        return log_id;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public String getSolve_time() {
        return solve_time;
    }

    public int getState() {
        return state;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public void setSolve_time(String solve_time) {
        this.solve_time = solve_time;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    /**
     * Static nested class, so it can be created without an outer RecordTransDetail instance.
     */
    public static class ResponseBean {
        /**
         * These fields use PascalCase names, unlike the snake_case fields of the outer class.
         */
        private int BizDuration;
        private long RequestTime;
        private ResultBean Result;
        private long SolveTime;
        /**
         * The status code and text are stored as given, with no check that they agree.
         */
        private int StatusCode;
        private String StatusText;
        private String TaskId;

        public int getBizDuration() {
            return BizDuration;
        }

        public long getRequestTime() {
            return RequestTime;
        }

        public ResultBean getResult() {
            return Result;
        }

        public long getSolveTime() {
            return SolveTime;
        }

        public int getStatusCode() {
            return StatusCode;
        }

        public String getStatusText() {
            return StatusText;
        }

        public String getTaskId() {
            return TaskId;
        }

        public void setBizDuration(int bizDuration) {
            BizDuration = bizDuration;
        }

        public void setRequestTime(long requestTime) {
            RequestTime = requestTime;
        }

        public void setResult(ResultBean result) {
            Result = result;
        }

        public void setSolveTime(long solveTime) {
            SolveTime = solveTime;
        }

        public void setStatusCode(int statusCode) {
            StatusCode = statusCode;
        }

        public void setStatusText(String statusText) {
            StatusText = statusText;
        }

        public void setTaskId(String taskId) {
            TaskId = taskId;
        }

        /**
         * Wrapper whose only content is the sentence list.
         */
        public static class ResultBean {
            private List<SentencesBean> Sentences;

            /**
             * Returns the stored list itself, not a copy, so changes the caller makes show up in
             * this bean; setSentences likewise keeps the caller's list.
             */
            public List<SentencesBean> getSentences() {
                return Sentences;
            }

            public void setSentences(List<SentencesBean> sentences) {
                Sentences = sentences;
            }

            /**
             * One sentence of the result: begin and end times as ints, channel id, emotion value
             * as a double, silence duration, speech rate and text. Nothing here checks that
             * EndTime is not before BeginTime.
             */
            public static class SentencesBean {

                private int BeginTime;
                private int ChannelId;
                private double EmotionValue;
                private int EndTime;
                private int SilenceDuration;
                private int SpeechRate;
                private String Text;

                public int getBeginTime() {
                    return BeginTime;
                }

                public int getChannelId() {
                    return ChannelId;
                }

                public double getEmotionValue() {
                    return EmotionValue;
                }

                public int getEndTime() {
                    return EndTime;
                }

                public int getSilenceDuration() {
                    return SilenceDuration;
                }

                public int getSpeechRate() {
                    return SpeechRate;
                }

                public String getText() {
                    return Text;
                }

                public void setBeginTime(int beginTime) {
                    BeginTime = beginTime;
                }

                public void setChannelId(int channelId) {
                    ChannelId = channelId;
                }

                public void setEmotionValue(double emotionValue) {
                    EmotionValue = emotionValue;
                }

                public void setEndTime(int endTime) {
                    EndTime = endTime;
                }

                public void setSilenceDuration(int silenceDuration) {
                    SilenceDuration = silenceDuration;
                }

                public void setSpeechRate(int speechRate) {
                    SpeechRate = speechRate;
                }

                public void setText(String text) {
                    Text = text;
                }
            }
        }
    }
}
