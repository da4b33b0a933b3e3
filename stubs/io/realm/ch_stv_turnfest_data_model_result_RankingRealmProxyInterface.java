// Stand-in for the interface Realm Java 5 generates for Ranking: the accessors the model implements.
package io.realm;

public interface ch_stv_turnfest_data_model_result_RankingRealmProxyInterface {
    String realmGet$award();
    String realmGet$combinedGrade();
    String realmGet$count();
    int realmGet$rank();
    String realmGet$subtraction();
    void realmSet$award(String award);
    void realmSet$combinedGrade(String combinedGrade);
    void realmSet$count(String count);
    void realmSet$rank(int rank);
    void realmSet$subtraction(String subtraction);
}
