package com.sollalor.network;

public final class R {
  private R() {}

  public static final class array {
    public static final int environmentArray = 0x7f030000;

    public static final int environmentValues = 0x7f030001;

    private array() {}
  }

  public static final class drawable {
    public static final int ic_controls = 0x7f08008f;

    private drawable() {}
  }

  public static final class id {
    public static final int content = 0x7f0900d0;

    private id() {}
  }

  public static final class layout {
    public static final int activity_environment = 0x7f0c0029;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f100033;

    public static final int network_environment_setting = 0x7f1000d3;

    private string() {}
  }

  public static final class xml {
    public static final int environment_preference = 0x7f130002;

    public static final int network_security_config = 0x7f130004;

    private xml() {}
  }
}
