package com.google.firebase.encoders;

import java.io.IOException;

public interface c_2 {
  c_2 add(n2.a_2 field, Object value) throws IOException;

  c_2 add(n2.a_2 field, boolean value) throws IOException;

  c_2 add(n2.a_2 field, int value) throws IOException;

  c_2 add(n2.a_2 field, long value) throws IOException;
}
