/*
 * spades_engine.c - rules, history, scoring and speech events of the Spades engine, and the JNI
 * methods of uk.co.zalnovik.spades.SpadesGridView (all eng_* except the AI search, which is in
 * spades_ai.c). See spades_engine.h for the cards, moves and stages.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include "spades_engine.h"

#define ENGINE_VERSION "Spades engine 1.0"

Game g_game;
Move g_aiMove = { -1, 0, 0, -1 };

/* ------------------------------------------------------------------ random numbers */

unsigned int eng_random(unsigned int *state)
{
    unsigned int x = *state = *state * 1664525u + 1013904223u;
    x ^= x >> 16;
    x *= 0x7feb352du;
    x ^= x >> 15;
    x *= 0x846ca68bu;
    x ^= x >> 16;
    return x;
}

/* ------------------------------------------------------------------ cards */

static int has_jokers(const Game *g)
{
    return g->rules.jokers == 1 || g->rules.jokers == 2 || g->rules.jokers == 4;
}

int game_in_deck(const Game *g, int card)
{
    int suit = CARD_SUIT(card), rank = CARD_RANK(card);
    if (card <= 0 || card >= 64)
        return 0;
    if (rank == 15)
        return has_jokers(g) && (card == LITTLE_JOKER || card == BIG_JOKER);
    if (rank < 2)
        return 0;
    /* with jokers the deck drops the deuces of hearts and clubs to stay at 52 */
    if (has_jokers(g) && rank == 2 && (suit == 0 || suit == 2))
        return 0;
    return 1;
}

/* Strength (15 and up) of a card that ranks above the ace of spades, 0 for the others. */
static int high_trump(const Game *g, int card)
{
    switch (g->rules.jokers) {
    case 1: return card == BIG_JOKER ? 18 : card == LITTLE_JOKER ? 17 : card == 18 ? 16 : card == 50 ? 15 : 0;
    case 2: return card == BIG_JOKER ? 17 : card == LITTLE_JOKER ? 16 : card == 50 ? 15 : 0;
    case 3: return card == 50 ? 18 : card == 18 ? 17 : card == 34 ? 16 : card == 2 ? 15 : 0;
    case 4: return card == BIG_JOKER ? 16 : card == LITTLE_JOKER ? 15 : 0;
    }
    return 0;
}

int game_effective_suit(const Game *g, int card)
{
    return high_trump(g, card) ? 3 : CARD_SUIT(card);
}

int game_card_strength(const Game *g, int card)
{
    int high = high_trump(g, card);
    return high ? high : CARD_RANK(card);
}

int game_card_power(const Game *g, int card, int leadSuit)
{
    int suit = game_effective_suit(g, card);
    if (suit == 3)
        return 100 + game_card_strength(g, card);
    return suit == leadSuit ? game_card_strength(g, card) : 0;
}

int game_trick_winner(const Game *g)
{
    int best = -1, bestPower = -1, i;
    if (g->tableCount == 0)
        return -1;
    for (i = 0; i < 4; i++) {
        int seat = (g->leadSeat + i) & 3, power;
        if (g->table[seat] <= 0)
            continue;
        power = game_card_power(g, g->table[seat], g->leadSuit);
        if (power > bestPower) {
            bestPower = power;
            best = seat;
        }
    }
    return best;
}

int game_top_card(const Game *g)
{
    int winner = game_trick_winner(g);
    return winner < 0 ? 0 : g->table[winner];
}

int game_current_player(const Game *g)
{
    return g->player;
}

/* ------------------------------------------------------------------ bids and passing */

static int is_nil_kind(int kind)
{
    return kind == BIDKIND_NIL || kind == BIDKIND_BLINDNIL;
}

int game_bid_value(const Game *g, int seat)
{
    switch (g->bidKind[seat]) {
    case BIDKIND_NIL: return 0;
    case BIDKIND_BLINDNIL: return 100;
    case BIDKIND_10FOR200: return 200 + g->bid[seat];
    case BIDKIND_NORMAL: return g->bid[seat];
    }
    return -1;
}

int game_blindnil_legal(const Game *g, int seat)
{
    int team = TEAM(seat);
    if (g->stage != STAGE_BID || g->bid[seat] >= 0 || (g->seen & (1 << seat)))
        return 0;
    if (g->bidKind[PARTNER(seat)] == BIDKIND_10FOR200)
        return 0;
    return g->score[team ^ 1] - g->score[team] >= g->rules.blindNilGap;
}

int game_10for200_needed(const Game *g, int seat)
{
    int partner = PARTNER(seat), need;
    if (!g->rules.r10for200 || g->stage != STAGE_BID || g->bid[seat] >= 0)
        return -1;
    if (g->bid[partner] < 0)
        need = g->rules.r10for200bids;
    else if (g->bidKind[partner] == BIDKIND_NORMAL || g->bidKind[partner] == BIDKIND_10FOR200)
        need = g->rules.r10for200bids - g->bid[partner];
    else
        return -1;
    return (need >= 0 && need <= 13) ? need : -1;
}

int game_num_cards_to_pass(const Game *g)
{
    return g->rules.passing == 0 ? 0 : g->rules.passing >= 3 ? 2 : 1;
}

/* The seat of a team whose (blind) nil makes the team exchange cards in this pass stage, -1 none. */
static int pass_bidder(const Game *g, int team)
{
    int first = (g->stage == STAGE_BLINDPASS || g->stage == STAGE_BLINDPASSBACK) ? STAGE_BLINDPASS : STAGE_NILPASS;
    int kind = first == STAGE_BLINDPASS ? BIDKIND_BLINDNIL : BIDKIND_NIL;
    if (g->passTeam[team] != first)
        return -1;
    return g->bidKind[team] == kind ? team : team + 2;
}

int game_cards_to_pass(const Game *g, int seat)
{
    int bidder;
    if (g->stage != STAGE_BLINDPASS && g->stage != STAGE_BLINDPASSBACK
        && g->stage != STAGE_NILPASS && g->stage != STAGE_NILPASSBACK)
        return 0;
    bidder = pass_bidder(g, TEAM(seat));
    if (bidder < 0)
        return 0;
    /* the partner passes to the (blind) nil bidder first, the bidder passes back */
    if (g->stage == STAGE_BLINDPASS || g->stage == STAGE_NILPASS)
        return seat != bidder ? game_num_cards_to_pass(g) : 0;
    return seat == bidder ? game_num_cards_to_pass(g) : 0;
}

static int pass_move_type(int stage)
{
    return stage == STAGE_BLINDPASS ? MOVE_BLINDPASS : stage == STAGE_NILPASS ? MOVE_NILPASS : MOVE_PASSBACK;
}

/* ------------------------------------------------------------------ legal moves */

static int has_suit(const Game *g, int seat, int suit)
{
    int i;
    for (i = 0; i < g->handCount[seat]; i++)
        if (game_effective_suit(g, g->hand[seat][i]) == suit)
            return 1;
    return 0;
}

static int hand_index(const Game *g, int seat, int card)
{
    int i;
    for (i = 0; i < g->handCount[seat]; i++)
        if (g->hand[seat][i] == card)
            return i;
    return -1;
}

/* May the seat to move play this card of its hand now? */
static int card_playable(const Game *g, int card)
{
    int seat = g->player, suit = game_effective_suit(g, card);
    if (g->stage != STAGE_PLAY || card <= 0 || hand_index(g, seat, card) < 0)
        return 0;
    if (g->tableCount > 0)
        return suit == g->leadSuit || !has_suit(g, seat, g->leadSuit);
    if (g->rules.leadClubs == 1 && g->trickNumber == 0 && has_suit(g, seat, 2))
        return suit == 2;
    if (suit == 3 && !g->spadesBroken && g->rules.breakSpades == 0)
        return !has_suit(g, seat, 0) && !has_suit(g, seat, 1) && !has_suit(g, seat, 2);
    return 1;
}

static void add_move(Move *out, int *count, int type, int a, int b, int player)
{
    Move *m = &out[(*count)++];
    m->type = (signed char)type;
    m->a = (signed char)a;
    m->b = (signed char)b;
    m->player = (signed char)player;
}

int game_legal_moves(const Game *g, Move *out)
{
    int n = 0, seat = g->player, i, j, need;
    switch (g->stage) {
    case STAGE_DEAL:
        add_move(out, &n, MOVE_DEAL, 0, 0, seat);
        break;
    case STAGE_BID:
        if (g->bidKind[PARTNER(seat)] == BIDKIND_10FOR200) {
            /* after the partner's 10-for-200: nil, or join it */
            if (g->rules.nilAllowed == 1)
                add_move(out, &n, MOVE_BID, 0, 0, seat);
        } else {
            for (i = (g->rules.nilAllowed == 1) ? 0 : 1; i <= 13; i++)
                add_move(out, &n, MOVE_BID, 0, i, seat);
            if (game_blindnil_legal(g, seat))
                add_move(out, &n, MOVE_BLINDNIL, 0, 0, seat);
        }
        need = game_10for200_needed(g, seat);
        if (need >= 0)
            add_move(out, &n, MOVE_10FOR200, 0, need, seat);
        break;
    case STAGE_BLINDPASS: case STAGE_BLINDPASSBACK: case STAGE_NILPASS: case STAGE_NILPASSBACK: {
        int type = pass_move_type(g->stage), count = game_cards_to_pass(g, seat);
        if (count == 0 || g->handCount[seat] < count)
            add_move(out, &n, type, 0, 0, seat);
        else if (count == 1)
            for (i = 0; i < g->handCount[seat]; i++)
                add_move(out, &n, type, g->hand[seat][i], 0, seat);
        else
            for (i = 0; i < g->handCount[seat]; i++)
                for (j = i + 1; j < g->handCount[seat]; j++)
                    add_move(out, &n, type, g->hand[seat][i], g->hand[seat][j], seat);
        break;
    }
    case STAGE_PLAY:
        for (i = 0; i < g->handCount[seat]; i++)
            if (card_playable(g, g->hand[seat][i]))
                add_move(out, &n, MOVE_PLAY, g->hand[seat][i], 0, seat);
        break;
    case STAGE_TRICKDONE:
        add_move(out, &n, MOVE_TRICK, 0, 0, seat);
        break;
    case STAGE_SCORE:
        add_move(out, &n, MOVE_SCORE, 0, 0, seat);
        break;
    }
    return n;
}

static int moves_match(const Move *legal, const Move *m)
{
    if (legal->type != m->type)
        return 0;
    switch (m->type) {
    case MOVE_BID: return legal->b == m->b;
    case MOVE_PLAY: return legal->a == m->a;
    case MOVE_BLINDPASS: case MOVE_PASSBACK: case MOVE_NILPASS:
        return (legal->a == m->a && legal->b == m->b) || (legal->a == m->b && legal->b == m->a);
    }
    return 1;   /* deal, blind nil, trick, hand, 10-for-200: by type alone */
}

/* The engine's own form of move m ([3] the seat to move), 0 when m is not legal. */
static int game_match(const Game *g, const Move *m, Move *out)
{
    Move list[MAX_MOVES];
    int n = 0, i;
    if (m->type == MOVE_PLAY) {
        if (!card_playable(g, m->a))
            return 0;
        add_move(out, &n, MOVE_PLAY, m->a, 0, g->player);
        return 1;
    }
    n = game_legal_moves(g, list);
    for (i = 0; i < n; i++)
        if (moves_match(&list[i], m)) {
            *out = list[i];
            return i + 1;
        }
    return 0;
}

int game_is_legal(const Game *g, const Move *m)
{
    Move list[MAX_MOVES];
    int n = game_legal_moves(g, list), i;
    for (i = 0; i < n; i++)
        if (moves_match(&list[i], m))
            return i + 1;
    return 0;
}

/* ------------------------------------------------------------------ playing moves */

static void sort_hand(Game *g, int seat)
{
    int i, j;
    for (i = 1; i < g->handCount[seat]; i++) {
        signed char card = g->hand[seat][i];
        for (j = i; j > 0 && g->hand[seat][j - 1] > card; j--)
            g->hand[seat][j] = g->hand[seat][j - 1];
        g->hand[seat][j] = card;
    }
}

static void remove_card(Game *g, int seat, int card)
{
    int i = hand_index(g, seat, card);
    if (i < 0)
        return;
    memmove(&g->hand[seat][i], &g->hand[seat][i + 1], (size_t)(g->handCount[seat] - i - 1));
    g->hand[seat][--g->handCount[seat]] = 0;
}

static void add_card(Game *g, int seat, int card)
{
    if (g->handCount[seat] >= MAX_HAND)
        return;
    g->hand[seat][g->handCount[seat]++] = (signed char)card;
    sort_hand(g, seat);
}

void game_init(Game *g, const Rules *rules, int dealer)
{
    memset(g, 0, sizeof *g);
    g->rules = *rules;
    if (dealer < 0 || dealer > 3) {
        unsigned int state = (unsigned int)rules->seed ^ 0x5bd1e995u;
        dealer = (int)(eng_random(&state) & 3);
    }
    g->firstDealer = g->dealer = g->player = dealer;
    g->stage = STAGE_DEAL;
    g->leadSeat = -1;
    g->leadSuit = -1;
    g->lastWinner = -1;
    memset(g->bid, -1, sizeof g->bid);
}

static void deal(Game *g)
{
    signed char deck[64];
    int count = 0, card, i;
    unsigned int state = (unsigned int)g->rules.seed ^ ((unsigned int)g->handsPlayed * 0x9E3779B9u);
    g->dealSeed = (int)eng_random(&state);
    state = (unsigned int)g->dealSeed;
    for (card = 1; card < 64; card++)
        if (game_in_deck(g, card))
            deck[count++] = (signed char)card;
    for (i = count - 1; i > 0; i--) {
        int j = (int)(eng_random(&state) % (unsigned int)(i + 1));
        signed char t = deck[i];
        deck[i] = deck[j];
        deck[j] = t;
    }
    memset(g->hand, 0, sizeof g->hand);
    memset(g->handCount, 0, sizeof g->handCount);
    for (i = 0; i < count; i++) {
        int seat = (g->dealer + 1 + i) & 3;
        g->hand[seat][g->handCount[seat]++] = deck[i];
    }
    for (i = 0; i < 4; i++) {
        sort_hand(g, i);
        g->table[i] = 0;
        g->bid[i] = -1;
        g->bidKind[i] = BIDKIND_NONE;
        g->tricks[i] = 0;
        g->voids[i] = 0;
        g->passedIn[i] = g->passedOut[i] = 0;
    }
    g->played = 0;
    g->tableCount = g->trickNumber = g->spadesBroken = g->passes = g->seen = 0;
    g->passTeam[0] = g->passTeam[1] = 0;
    g->leadSeat = g->leadSuit = g->lastWinner = -1;
    g->stage = STAGE_BID;
    g->player = (g->dealer + 1) & 3;
}

static void end_pass_stage(Game *g);

/* In the pass-back stages only the seats that pass back move; the others are skipped (the view
   flushes null passes of the first pass stages alone). */
static void skip_null_passbacks(Game *g)
{
    while ((g->stage == STAGE_BLINDPASSBACK || g->stage == STAGE_NILPASSBACK)
           && game_cards_to_pass(g, g->player) == 0) {
        if (++g->passes == 4)
            end_pass_stage(g);
        else
            g->player = (g->player + 1) & 3;
    }
}

static void start_stage(Game *g, int stage)
{
    g->stage = stage;
    g->passes = 0;
    g->player = (g->dealer + 1) & 3;
    if (stage == STAGE_PLAY) {
        g->leadSeat = (signed char)g->player;
        g->leadSuit = -1;
    }
    skip_null_passbacks(g);
}

static void end_bidding(Game *g)
{
    int team, any = 0;
    for (team = 0; team < 2; team++) {
        int blind = (g->bidKind[team] == BIDKIND_BLINDNIL) + (g->bidKind[team + 2] == BIDKIND_BLINDNIL);
        int nil = (g->bidKind[team] == BIDKIND_NIL) + (g->bidKind[team + 2] == BIDKIND_NIL);
        g->passTeam[team] = 0;
        if (g->rules.passing > 0 && blind == 1)
            g->passTeam[team] = STAGE_BLINDPASS;
        else if (g->rules.passing > 0 && g->rules.passing % 2 == 0 && nil == 1)
            g->passTeam[team] = STAGE_NILPASS;
        any |= g->passTeam[team] == STAGE_BLINDPASS ? 1 : g->passTeam[team] ? 2 : 0;
    }
    start_stage(g, (any & 1) ? STAGE_BLINDPASS : (any & 2) ? STAGE_NILPASS : STAGE_PLAY);
}

static void end_pass_stage(Game *g)
{
    switch (g->stage) {
    case STAGE_BLINDPASS: start_stage(g, STAGE_BLINDPASSBACK); break;
    case STAGE_NILPASS: start_stage(g, STAGE_NILPASSBACK); break;
    case STAGE_BLINDPASSBACK:
        start_stage(g, (g->passTeam[0] == STAGE_NILPASS || g->passTeam[1] == STAGE_NILPASS) ? STAGE_NILPASS : STAGE_PLAY);
        break;
    default: start_stage(g, STAGE_PLAY); break;
    }
}

void game_score_hand(Game *g)
{
    int team, i;
    for (team = 0; team < 2; team++) {
        int points = 0, bags = 0, contract = 0, tricks = 0, tenFor200 = 0;
        for (i = team; i < 4; i += 2) {
            if (is_nil_kind(g->bidKind[i])) {
                int value = g->rules.nilScore * (g->bidKind[i] == BIDKIND_BLINDNIL ? 2 : 1);
                points += g->tricks[i] == 0 ? value : -value;
                bags += g->tricks[i];
            } else {
                contract += g->bid[i] > 0 ? g->bid[i] : 0;
                tricks += g->tricks[i];
                tenFor200 |= g->bidKind[i] == BIDKIND_10FOR200;
            }
        }
        if (tenFor200) {
            if (tricks >= g->rules.r10for200bids) {
                points += g->rules.r10for200success;
                bags += tricks - g->rules.r10for200bids;
            } else
                points -= g->rules.r10for200failure;
        } else if (contract > 0) {
            if (tricks >= contract) {
                points += 10 * contract;
                bags += tricks - contract;
            } else
                points -= 10 * contract;
        } else
            bags += tricks;
        points += bags * g->rules.overtrickPts;
        g->bags[team] += bags;
        if (g->rules.tenBagPenalty != 0)
            while (g->bags[team] >= 10) {
                g->bags[team] -= 10;
                points -= g->rules.tenBagPenalty;
            }
        g->handScore[team] = points;
        g->handBags[team] = bags;
        g->score[team] += points;
    }
}

static void end_hand(Game *g)
{
    int over;
    game_score_hand(g);
    g->handsPlayed++;
    if (g->rules.playTo < 100)
        over = g->handsPlayed >= (g->rules.playTo > 0 ? g->rules.playTo : 1);
    else
        over = (g->score[0] >= g->rules.playTo || g->score[1] >= g->rules.playTo) && g->score[0] != g->score[1];
    if (over) {
        g->result = g->score[0] > g->score[1] ? 6 : g->score[1] > g->score[0] ? 7 : 8;
        g->stage = STAGE_GAMEOVER;
        return;
    }
    g->dealer = (g->dealer + 1) & 3;
    g->player = g->dealer;
    g->stage = STAGE_DEAL;
}

/* Plays a move already known to be legal and in the engine's own form. */
static void do_move(Game *g, const Move *m)
{
    int seat = g->player, partner = PARTNER(seat), i;
    switch (m->type) {
    case MOVE_DEAL:
        deal(g);
        break;
    case MOVE_BID: case MOVE_BLINDNIL: case MOVE_10FOR200:
        g->bid[seat] = m->type == MOVE_BID ? m->b : m->type == MOVE_BLINDNIL ? 0 : m->b;
        g->bidKind[seat] = m->type == MOVE_BLINDNIL ? BIDKIND_BLINDNIL : m->type == MOVE_10FOR200 ? BIDKIND_10FOR200
                         : m->b == 0 ? BIDKIND_NIL : BIDKIND_NORMAL;
        g->seen |= (signed char)(1 << seat);
        for (i = 0; i < 4 && g->bid[i] >= 0; i++)
            ;
        if (i == 4)
            end_bidding(g);
        else
            g->player = (seat + 1) & 3;
        break;
    case MOVE_BLINDPASS: case MOVE_PASSBACK: case MOVE_NILPASS: {
        int cards[2] = { m->a, m->b }, k;
        for (k = 0; k < 2; k++)
            if (cards[k] > 0) {
                remove_card(g, seat, cards[k]);
                add_card(g, partner, cards[k]);
                g->passedOut[seat] |= 1ULL << cards[k];
                g->passedIn[partner] |= 1ULL << cards[k];
            }
        if (++g->passes == 4)
            end_pass_stage(g);
        else {
            g->player = (seat + 1) & 3;
            skip_null_passbacks(g);
        }
        break;
    }
    case MOVE_PLAY: {
        int suit = game_effective_suit(g, m->a);
        remove_card(g, seat, m->a);
        g->table[seat] = m->a;
        g->played |= 1ULL << m->a;
        if (g->tableCount++ == 0) {
            g->leadSeat = (signed char)seat;
            g->leadSuit = (signed char)suit;
        } else if (suit != g->leadSuit)
            g->voids[seat] |= (unsigned char)(1 << g->leadSuit);
        if (suit == 3)
            g->spadesBroken = 1;
        if (g->tableCount == 4) {
            g->stage = STAGE_TRICKDONE;
            g->player = game_trick_winner(g);
        } else
            g->player = (seat + 1) & 3;
        break;
    }
    case MOVE_TRICK: {
        int winner = game_trick_winner(g);
        g->lastWinner = (signed char)winner;
        g->tricks[winner]++;
        g->trickNumber++;
        memset(g->table, 0, sizeof g->table);
        g->tableCount = 0;
        g->leadSuit = -1;
        g->leadSeat = (signed char)winner;
        g->player = winner;
        g->stage = g->handCount[winner] == 0 ? STAGE_SCORE : STAGE_PLAY;
        break;
    }
    case MOVE_SCORE:
        end_hand(g);
        break;
    }
}

int game_apply(Game *g, const Move *m)
{
    Move own;
    if (!game_match(g, m, &own))
        return 0;
    do_move(g, &own);
    return 1;
}

/* 0 while cards, tricks and stage agree, 1 when the state is inconsistent. */
static int game_corrupt(const Game *g)
{
    unsigned long long held = 0, deck = 0;
    int seat, i, card, tricks = 0;
    for (card = 1; card < 64; card++)
        if (game_in_deck(g, card))
            deck |= 1ULL << card;
    for (seat = 0; seat < 4; seat++) {
        tricks += g->tricks[seat];
        if (g->handCount[seat] < 0 || g->handCount[seat] > MAX_HAND)
            return 1;
        for (i = 0; i < g->handCount[seat]; i++) {
            unsigned long long bit = 1ULL << (g->hand[seat][i] & 63);
            if (g->hand[seat][i] <= 0 || (held & bit) || !(deck & bit))
                return 1;
            held |= bit;
        }
        if (g->table[seat] > 0 && !(g->played & (1ULL << g->table[seat])))
            return 1;
    }
    if (tricks != g->trickNumber || g->stage < STAGE_DEAL || g->stage > STAGE_NILPASSBACK)
        return 1;
    if (g->stage != STAGE_DEAL && g->stage != STAGE_GAMEOVER && ((held & g->played) || (held | g->played) != deck))
        return 1;
    return 0;
}

/* ------------------------------------------------------------------ live game: history, score table, speech */

static Game g_start;                 /* the game as eng_initNewGame left it */
static Move *g_history;              /* every move played, including undone ones */
static int g_historyCount, g_historyTotal, g_historyCapacity;
static int *g_scoreTable;            /* 4 ints a finished hand: hand points team 0, team 1, totals */
static int g_scoreRows, g_scoreCapacity;
static Move g_moves[MAX_MOVES];      /* legal moves of the live position (eng_getMoveData) */
static int g_moveCount;

typedef struct { unsigned char event[4]; int count; } SpeechQueue;   /* newest first */
static SpeechQueue g_seatSpeech[4], g_teamSpeech[2];
static int g_teamLastEvent[2], g_teamRepeat[2];

static void refresh_moves(void)
{
    g_moveCount = game_legal_moves(&g_game, g_moves);
}

static void record_score_row(void)
{
    if (g_scoreRows * 4 + 4 > g_scoreCapacity) {
        int capacity = g_scoreCapacity ? g_scoreCapacity * 2 : 128;
        int *grown = realloc(g_scoreTable, (size_t)capacity * sizeof *grown);
        if (!grown)
            return;
        g_scoreTable = grown;
        g_scoreCapacity = capacity;
    }
    g_scoreTable[g_scoreRows * 4] = g_game.handScore[0];
    g_scoreTable[g_scoreRows * 4 + 1] = g_game.handScore[1];
    g_scoreTable[g_scoreRows * 4 + 2] = g_game.score[0];
    g_scoreTable[g_scoreRows * 4 + 3] = g_game.score[1];
    g_scoreRows++;
}

/* Plays a move on the live game (no history, no speech); returns 0 if illegal. */
static int live_apply(const Move *m, Move *played)
{
    if (!game_match(&g_game, m, played))
        return 0;
    do_move(&g_game, played);
    if (played->type == MOVE_SCORE)
        record_score_row();
    return 1;
}

/* Replays the first count moves of the history from the start of the game. */
static void replay_to(int count)
{
    int i;
    Move played;
    if (count < 0)
        count = 0;
    if (count > g_historyTotal)
        count = g_historyTotal;
    g_game = g_start;
    g_scoreRows = 0;
    for (i = 0; i < count && live_apply(&g_history[i], &played); i++)
        ;
    g_historyCount = i;
    refresh_moves();
}

static void speech_clear(void)
{
    memset(g_seatSpeech, 0, sizeof g_seatSpeech);
    memset(g_teamSpeech, 0, sizeof g_teamSpeech);
    memset(g_teamLastEvent, 0, sizeof g_teamLastEvent);
    memset(g_teamRepeat, 0, sizeof g_teamRepeat);
}

static void queue_push(SpeechQueue *q, int event)
{
    int i, n = q->count;
    for (i = 0; i < n && q->event[i] != event; i++)
        ;
    if (i == n && n < 4)
        n++;
    if (i == n)
        i = n - 1;          /* full: the oldest drops out */
    memmove(&q->event[1], &q->event[0], (size_t)i);
    q->event[0] = (unsigned char)event;
    q->count = n;
}

static void say_seat(int seat, int event)
{
    queue_push(&g_seatSpeech[seat & 3], event);
}

static void say_team(int team, int event)
{
    team &= 1;
    g_teamRepeat[team] = g_teamLastEvent[team] == event ? g_teamRepeat[team] + 1 : 1;
    g_teamLastEvent[team] = event;
    queue_push(&g_teamSpeech[team], event);
}

static int queue_read(SpeechQueue *q, int all)
{
    int value = 0, i;
    if (q->count > 0)
        value = q->event[0];
    if (all)
        for (i = 1; i < q->count; i++)
            value |= q->event[i] << (8 * i);
    q->count = 0;
    return value;
}

/* Trick bid and tricks of a team's non-nil seats. */
static int team_contract(const Game *g, int team, int *tricks)
{
    int contract = 0, i;
    *tricks = 0;
    for (i = team; i < 4; i += 2)
        if (!is_nil_kind(g->bidKind[i]) && g->bid[i] >= 0) {
            contract += g->bid[i];
            *tricks += g->tricks[i];
        }
    return contract;
}

static int count_nil_bids(const Game *g)
{
    int i, n = 0;
    for (i = 0; i < 4; i++)
        n += is_nil_kind(g->bidKind[i]);
    return n;
}

static int leads_by_half(const Game *g, int team)
{
    return g->score[team] >= 100 && g->score[team] * 2 >= g->score[team ^ 1] * 3;
}

static int near_win(const Game *g, int team)
{
    int gap = g->rules.playTo - g->score[team];
    return g->rules.playTo >= 100 && gap > 0 && gap <= 80;
}

static void speech_bid(const Game *before, const Game *g, const Move *m)
{
    int seat = m->player, team, total = 0, i;
    if (is_nil_kind(g->bidKind[seat])) {
        say_seat(PARTNER(seat), 9);                         /* PlayersParnerBidsNil */
        if (count_nil_bids(g) == 2 && count_nil_bids(before) == 1) {
            say_team(0, 32);                                /* TwoNilBids */
            say_team(1, 32);
        }
    } else if (g->bidKind[seat] == BIDKIND_10FOR200)
        say_seat(PARTNER(seat), 43);                        /* PlayersParnerBids10for200 */
    else if (g->bid[seat] >= 6)
        say_team(TEAM(seat) ^ 1, 10);                       /* OpponentBids6orMore */
    if (g->stage == STAGE_BID)
        return;
    for (i = 0; i < 4; i++)
        total += is_nil_kind(g->bidKind[i]) ? 0 : g->bid[i];
    if (total > 13) {
        say_team(0, 11);                                    /* TotalBidOver13 */
        say_team(1, 11);
    }
    for (team = 0; team < 2 && g->rules.playTo >= 100; team++) {
        int tricks, contract = team_contract(g, team, &tricks), best = g->score[team];
        int tenFor200 = g->bidKind[team] == BIDKIND_10FOR200 || g->bidKind[team + 2] == BIDKIND_10FOR200;
        best += tenFor200 ? g->rules.r10for200success : 10 * contract;
        for (i = team; i < 4; i += 2)
            if (is_nil_kind(g->bidKind[i]))
                best += g->rules.nilScore * (g->bidKind[i] == BIDKIND_BLINDNIL ? 2 : 1);
        if (best >= g->rules.playTo)
            say_team(team, 33);                             /* BidsEnoughForWin */
    }
}

static void speech_play(const Game *before, const Game *g, const Move *m)
{
    int seat = m->player, was = game_trick_winner(before), now = game_trick_winner(g);
    if (now != seat || was < 0 || was == seat)
        return;
    if (TEAM(was) != TEAM(seat)) {
        if (game_effective_suit(g, m->a) == 3 && g->leadSuit != 3) {
            say_seat(was, 19);                              /* LoseByTrump */
            say_seat(PARTNER(was), 22);                     /* PartnerLoseByTrump */
            if (game_card_strength(g, m->a) <= 7)
                say_seat(seat, 7);                          /* TrumpedWith7 */
        }
    } else if (is_nil_kind(g->bidKind[was]))
        say_seat(was, 23);                                  /* PartnerTakesOurNilTrick */
}

static void speech_trick(const Game *before, const Game *g)
{
    int winner = g->lastWinner, team, seat;
    int trump = game_effective_suit(before, before->table[winner]) == 3 && before->leadSuit != 3;
    if (trump)
        say_seat(winner, 17);                               /* WonWithTrump */
    else if (winner != before->leadSeat)
        say_seat(winner, 18);                               /* WonTrickNotLead */
    if (is_nil_kind(g->bidKind[winner]) && g->tricks[winner] == 1) {
        say_team(TEAM(winner) ^ 1, 8);                      /* NilPlayerWins1stTrick */
        say_seat(PARTNER(winner), 39);                      /* NilPartnerWins1stTrick */
    }
    if (g->bidKind[winner] != BIDKIND_NONE && !is_nil_kind(g->bidKind[winner])
        && g->bid[winner] > 0 && g->tricks[winner] == g->bid[winner]) {
        say_seat(winner, 20);                               /* MadeBid */
        say_seat(PARTNER(winner), 21);                      /* PartnerMadeBid */
    }
    for (team = 0; team < 2; team++) {
        int tricksBefore, tricksNow, contract = team_contract(before, team, &tricksBefore);
        int left = 13 - g->trickNumber, needBefore, needNow;
        team_contract(g, team, &tricksNow);
        needBefore = contract - tricksBefore;
        needNow = contract - tricksNow;
        if (contract <= 0)
            continue;
        if (needBefore > 0 && needNow == 0)
            say_team(team, 38);                             /* MadeCombinedBid */
        if (needBefore > 1 && needNow == 1) {
            say_team(team, 3);                              /* OneMoreTricktoWin */
            say_team(team ^ 1, 4);
        }
        if (left >= 2 && needNow == left && needBefore < left + 1) {
            say_team(team, 5);                              /* NeedAllRemainingTricks */
            say_team(team ^ 1, 6);
        }
    }
    if (g->stage != STAGE_SCORE)
        return;
    for (team = 0; team < 2; team++)
        if (g->tricks[team] + g->tricks[team + 2] == 0)
            say_team(team, 25);                             /* TeamGetsNoTricks */
    for (seat = 0; seat < 4; seat++)
        if (g->bidKind[PARTNER(seat)] != BIDKIND_NONE && !is_nil_kind(g->bidKind[PARTNER(seat)])
            && g->bid[PARTNER(seat)] > 0 && g->tricks[PARTNER(seat)] == 0)
            say_seat(seat, 24);                             /* PartnerNoTricks */
}

static void speech_score(const Game *before, const Game *g)
{
    int team, seat;
    for (seat = 0; seat < 4; seat++)
        if (is_nil_kind(g->bidKind[seat]) && g->tricks[seat] == 0)
            say_seat(seat, 42);                             /* NilSuccess */
    for (team = 0; team < 2; team++) {
        int tricks, contract = team_contract(g, team, &tricks), other = team ^ 1;
        if (contract > 0 && contract - tricks >= 2)
            say_team(team, 16);                             /* missBidBy2Tricks */
        if (g->handBags[team] >= 4)
            say_team(team, 36);                             /* TeamGot4Bags */
        if (g->handScore[team] <= -100)
            say_team(team, 34);                             /* TeamLost100Points */
        if (g->handScore[team] >= 100)
            say_team(team, 35);                             /* TeamWon100Points */
        if (before->score[team] <= before->score[other] && g->score[team] > g->score[other])
            say_team(team, 12);                             /* Overtake */
        if (leads_by_half(g, team) && !leads_by_half(before, team)) {
            say_team(team, 13);                             /* Team50PercLead */
            say_team(other, 14);
        }
        if (g->stage != STAGE_GAMEOVER && near_win(g, team) && !near_win(before, team))
            say_team(team, 15);                             /* teamis80pointsFromWin */
    }
    if (g->result == 6 || g->result == 7) {
        int winner = g->result == 6 ? 0 : 1;
        int margin = abs(g->score[0] - g->score[1]), size = margin >= 200 ? 0 : margin >= 80 ? 1 : 2;
        say_team(winner, 1);                                /* TeamWinsOppLoses */
        say_team(winner ^ 1, 2);                            /* TeamLosesOppWins */
        say_team(winner, 26 + size);                        /* WonMatchBy...Margin */
        say_team(winner ^ 1, 29 + size);                    /* LostMatchBy...Margin */
    }
}

static void raise_speech(const Game *before, const Game *g, const Move *m)
{
    int team;
    switch (m->type) {
    case MOVE_DEAL:
        for (team = 0; team < 2; team++)
            if (g->rules.tenBagPenalty != 0 && g->bags[team] >= 8)
                say_team(team, 37);                         /* TeamStartOn8bags */
        break;
    case MOVE_BID: case MOVE_BLINDNIL: case MOVE_10FOR200: speech_bid(before, g, m); break;
    case MOVE_PLAY: speech_play(before, g, m); break;
    case MOVE_TRICK: speech_trick(before, g); break;
    case MOVE_SCORE: speech_score(before, g); break;
    }
}

/* The one path for moves from the user and the AI: plays, records, speaks. */
static int play_live_move(const Move *m)
{
    Game before = g_game;
    Move played;
    if (!live_apply(m, &played))
        return 0;
    if (g_historyCount >= g_historyCapacity) {
        int capacity = g_historyCapacity ? g_historyCapacity * 2 : 1024;
        Move *grown = realloc(g_history, (size_t)capacity * sizeof *grown);
        if (!grown) {
            g_game = before;
            return 0;
        }
        g_history = grown;
        g_historyCapacity = capacity;
    }
    g_history[g_historyCount++] = played;
    g_historyTotal = g_historyCount;        /* a new move drops the redo tail */
    raise_speech(&before, &g_game, &played);
    refresh_moves();
    return 1;
}

/* ------------------------------------------------------------------ JNI */

/* JNI name of SpadesGridView.eng_<name> ("_" in a Java name is "_1" in its JNI name). */
#define JNI(name) Java_uk_co_zalnovik_spades_SpadesGridView_eng_1##name

static jintArray int_array(JNIEnv *env, const jint *values, int count)
{
    jintArray array = (*env)->NewIntArray(env, count);
    if (array)
        (*env)->SetIntArrayRegion(env, array, 0, count, values);
    return array;
}

static jintArray move_array(JNIEnv *env, const Move *m)
{
    jint values[4] = { m->type, m->a, m->b, m->player };
    return int_array(env, values, 4);
}

static int read_move(JNIEnv *env, jintArray array, Move *m)
{
    jint values[3] = { 0, 0, 0 };
    jsize length;
    if (!array)
        return 0;
    length = (*env)->GetArrayLength(env, array);
    (*env)->GetIntArrayRegion(env, array, 0, length < 3 ? length : 3, values);
    m->type = (signed char)values[0];
    m->a = (signed char)values[1];
    m->b = (signed char)values[2];
    m->player = (signed char)g_game.player;
    return 1;
}

JNIEXPORT jboolean JNICALL JNI(initNewGame)(JNIEnv *env, jobject self, jint seed, jint playTo,
    jint tenBagPenalty, jint overtrickPts, jint leadClubs, jint blindNilGap, jint passing, jint nilScore,
    jint jokers, jint proMode, jint aggressive, jint dealer, jint breakSpades, jint r10for200,
    jint r10for200bids, jint r10for200success, jint r10for200failure, jint nilAllowed)
{
    Rules rules;
    rules.seed = seed;
    rules.playTo = playTo;
    rules.tenBagPenalty = tenBagPenalty;
    rules.overtrickPts = overtrickPts;
    rules.leadClubs = leadClubs;
    rules.blindNilGap = blindNilGap;
    rules.passing = passing;
    rules.nilScore = nilScore;
    rules.jokers = jokers;
    rules.proMode = proMode;
    rules.aggressive = aggressive;
    rules.breakSpades = breakSpades;
    rules.r10for200 = r10for200;
    rules.r10for200bids = r10for200bids;
    rules.r10for200success = r10for200success;
    rules.r10for200failure = r10for200failure;
    rules.nilAllowed = nilAllowed;
    game_init(&g_start, &rules, dealer);
    g_game = g_start;
    g_historyCount = g_historyTotal = g_scoreRows = 0;
    g_aiMove.type = -1;
    g_aiMove.a = g_aiMove.b = 0;
    g_aiMove.player = -1;
    speech_clear();
    refresh_moves();
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL JNI(generateLegalMoves)(JNIEnv *env, jobject self)
{
    refresh_moves();
    return g_moveCount;
}

JNIEXPORT jintArray JNICALL JNI(getMoveData)(JNIEnv *env, jobject self, jint index)
{
    Move none = { -1, 0, 0, -1 };
    if (index == -1)
        return move_array(env, &g_aiMove);
    return move_array(env, (index >= 0 && index < g_moveCount) ? &g_moves[index] : &none);
}

JNIEXPORT jboolean JNICALL JNI(isMoveLegal)(JNIEnv *env, jobject self, jintArray moveData)
{
    Move m;
    return read_move(env, moveData, &m) && game_is_legal(&g_game, &m) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL JNI(playUserMove)(JNIEnv *env, jobject self, jintArray move)
{
    Move m;
    return read_move(env, move, &m) && play_live_move(&m) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL JNI(playAIMove)(JNIEnv *env, jobject self)
{
    Move m = g_aiMove;
    play_live_move(&m);
}

JNIEXPORT jintArray JNICALL JNI(getHandCards)(JNIEnv *env, jobject self, jint player)
{
    jint cards[MAX_HAND];
    int i, seat = player & 3;
    for (i = 0; i < MAX_HAND; i++)
        cards[i] = i < g_game.handCount[seat] ? g_game.hand[seat][i] : -1;
    return int_array(env, cards, MAX_HAND);
}

JNIEXPORT jint JNICALL JNI(getCurrentPlayer)(JNIEnv *env, jobject self) { return g_game.player; }
JNIEXPORT jint JNICALL JNI(getDealer)(JNIEnv *env, jobject self) { return g_game.dealer; }
JNIEXPORT jint JNICALL JNI(getGameStage)(JNIEnv *env, jobject self) { return g_game.stage; }
JNIEXPORT jint JNICALL JNI(getLastWinner)(JNIEnv *env, jobject self) { return g_game.lastWinner; }
JNIEXPORT jint JNICALL JNI(getHandsPlayed)(JNIEnv *env, jobject self) { return g_game.handsPlayed; }
JNIEXPORT jint JNICALL JNI(getLastDealSeed)(JNIEnv *env, jobject self) { return g_game.dealSeed; }
JNIEXPORT jint JNICALL JNI(getTopCard)(JNIEnv *env, jobject self) { return game_top_card(&g_game); }
JNIEXPORT jint JNICALL JNI(getSpadesBroken)(JNIEnv *env, jobject self) { return g_game.spadesBroken ? 1 : 0; }
JNIEXPORT jint JNICALL JNI(testGameState)(JNIEnv *env, jobject self) { return g_game.result; }
JNIEXPORT jint JNICALL JNI(getCorruption)(JNIEnv *env, jobject self) { return game_corrupt(&g_game); }
JNIEXPORT jint JNICALL JNI(getCurrentMoveInHistory)(JNIEnv *env, jobject self) { return g_historyCount; }
JNIEXPORT jint JNICALL JNI(getTotalMovesInHistory)(JNIEnv *env, jobject self) { return g_historyTotal; }

JNIEXPORT jint JNICALL JNI(getLeadCard)(JNIEnv *env, jobject self)
{
    return g_game.tableCount > 0 ? g_game.table[g_game.leadSeat] : 0;
}

JNIEXPORT jint JNICALL JNI(getVoids)(JNIEnv *env, jobject self, jint player)
{
    return g_game.voids[player & 3];
}

JNIEXPORT jint JNICALL JNI(blindnilLegal)(JNIEnv *env, jobject self, jint seat)
{
    return game_blindnil_legal(&g_game, seat & 3);
}

JNIEXPORT jbyteArray JNICALL JNI(getEngVersion)(JNIEnv *env, jobject self)
{
    jbyteArray array = (*env)->NewByteArray(env, (jsize)strlen(ENGINE_VERSION));
    if (array)
        (*env)->SetByteArrayRegion(env, array, 0, (jsize)strlen(ENGINE_VERSION), (const jbyte *)ENGINE_VERSION);
    return array;
}

JNIEXPORT void JNICALL JNI(rewindSingleMove)(JNIEnv *env, jobject self)
{
    if (g_historyCount > 0)
        replay_to(g_historyCount - 1);
}

JNIEXPORT void JNICALL JNI(jumpToGivenMove)(JNIEnv *env, jobject self, jint index)
{
    replay_to(index);
}

JNIEXPORT jintArray JNICALL JNI(getMoveFromHistory)(JNIEnv *env, jobject self, jint index)
{
    Move none = { 0, 0, 0, -1 };
    return move_array(env, (index >= 0 && index < g_historyTotal) ? &g_history[index] : &none);
}

JNIEXPORT jintArray JNICALL JNI(getUserBids)(JNIEnv *env, jobject self)
{
    jint bids[4];
    int i;
    for (i = 0; i < 4; i++)
        bids[i] = game_bid_value(&g_game, i);
    return int_array(env, bids, 4);
}

JNIEXPORT jintArray JNICALL JNI(getUserTricks)(JNIEnv *env, jobject self)
{
    jint tricks[4] = { g_game.tricks[0], g_game.tricks[1], g_game.tricks[2], g_game.tricks[3] };
    return int_array(env, tricks, 4);
}

JNIEXPORT jintArray JNICALL JNI(getTableCards)(JNIEnv *env, jobject self)
{
    jint cards[4] = { g_game.table[0], g_game.table[1], g_game.table[2], g_game.table[3] };
    return int_array(env, cards, 4);
}

JNIEXPORT jintArray JNICALL JNI(getScoreData)(JNIEnv *env, jobject self)
{
    jint data[12];
    int i;
    for (i = 0; i < 4; i++) {
        data[i] = game_bid_value(&g_game, i);
        data[4 + i] = g_game.tricks[i];
    }
    data[8] = g_game.score[0];
    data[9] = g_game.score[1];
    data[10] = g_game.bags[0];
    data[11] = g_game.bags[1];
    return int_array(env, data, 12);
}

/* [0] rows, then per finished hand: hand points of team 0+2, of team 1+3, their totals after it. */
JNIEXPORT jintArray JNICALL JNI(getScoreTableData)(JNIEnv *env, jobject self)
{
    jintArray array = (*env)->NewIntArray(env, 1 + g_scoreRows * 4);
    jint rows = g_scoreRows;
    if (array) {
        (*env)->SetIntArrayRegion(env, array, 0, 1, &rows);
        if (g_scoreRows > 0)
            (*env)->SetIntArrayRegion(env, array, 1, g_scoreRows * 4, (const jint *)g_scoreTable);
    }
    return array;
}

/* Speech: a read returns the newest pending event (0 none) and clears the queue; the ...All
 * reads return every pending event, one a byte, newest in the lowest byte. */
JNIEXPORT jint JNICALL JNI(speechGetSpeech)(JNIEnv *env, jobject self, jint seat)
{
    return queue_read(&g_seatSpeech[seat & 3], 0);
}

JNIEXPORT jint JNICALL JNI(speechGetSpeechAll)(JNIEnv *env, jobject self, jint seat)
{
    return queue_read(&g_seatSpeech[seat & 3], 1);
}

JNIEXPORT jint JNICALL JNI(speechGetTeamSpeech)(JNIEnv *env, jobject self, jint team)
{
    return queue_read(&g_teamSpeech[team & 1], 0);
}

JNIEXPORT jint JNICALL JNI(speechGetTeamSpeechAll)(JNIEnv *env, jobject self, jint team)
{
    return queue_read(&g_teamSpeech[team & 1], 1);
}

/* How many times in a row the team's newest event has come (the view mutes it above 1). */
JNIEXPORT jint JNICALL JNI(speechGetSpeechRepeat)(JNIEnv *env, jobject self, jint team)
{
    return g_teamRepeat[team & 1];
}

JNIEXPORT jint JNICALL JNI(speechGetTeamSpeechRepeat)(JNIEnv *env, jobject self, jint team)
{
    return g_teamRepeat[team & 1];
}
