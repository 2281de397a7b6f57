/*
 * Lists what an interaction can ask of the call it runs on: configuration and settings, named
 * values and variables, languages, event logging, and factories for the posts and requests it
 * sends to the caller. A Post is sent without waiting for an answer. A Request exposes the
 * caller's answer through getResponseData, which is null until an answer has completed it.
 */
package org.eclipse.vtp.framework.api;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/** The services a call offers to the interactions that run on it. */
public interface Conversation
{
  String getConfigurationProperty(String name);

  String[] getConfigurationPropertyNames();

  String getBrand();

  String getSessionId();

  ExecutionResult executeHook(String hookName);

  Object getValue(String name);

  void putValue(String name, Object value);

  Post createPost(String messageNamespace);

  Message createMessage();

  Message createMessage(String dialogName);

  Request createRequest(String requestNamespace);

  Field createField();

  Field createField(String dialogName);

  SubdialogRequest createSubdialog();

  Recording createRecording();

  Recording createRecording(String dialogName);

  Menu createMenu();

  Menu createMenu(String dialogName);

  AttachedDataPost createAttachedDataPost();

  AttachedDataRequest createAttachedDataRequest();

  /**
   * Takes a result that an interaction returned and answers in Accessibility, whose only instances
   * are NORMAL and ABSENT.
   */
  Accessibility getAccessability(ExecutionResult destination);

  Map getSettings();

  Properties getConfiguration();

  List getAvailableLanguages();

  Locale getDefaultLanguage();

  Locale getCurrentLanguage();

  void setCurrentLanguage(Locale language);

  void logEvent(String eventName, String data);

  void logEvent(String eventName, Map data);

  boolean namedPromptExists(String name);

  boolean audioFileExists(String name);

  BObject createObject(String name, String type, boolean array);

  void registerVariable(BObject object);

  /**
   * The one-argument form takes only the object, which carries its own name in BObject.getName.
   */
  void registerVariable(String name, BObject object);

  BObject getVariable(String name);

  Map getVariables();

  String getContextPath();

  String getInteractionId();
}
